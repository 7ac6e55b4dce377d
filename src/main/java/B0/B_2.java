package B0;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * AndroidX helpers under their minified name: h adds an enabled back-press callback to the
 * dispatcher for as long as the owner's lifecycle is started.
 */
public final class B_2 {

    private B_2() {
    }

    public static OnBackPressedCallback h(OnBackPressedDispatcher dispatcher, LifecycleOwner owner,
                                          Function1<? super OnBackPressedCallback, Unit> onBackPressed) {
        return OnBackPressedDispatcherKt.addCallback(dispatcher, owner, true, onBackPressed);
    }
}
