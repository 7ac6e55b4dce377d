package E3;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * AndroidX helpers under their minified name: c finds a child view by id (ViewBindings), g listens
 * for the fragment results sent under a key (fragment-ktx).
 */
public final class b_2 {

    private b_2() {
    }

    /** The view with the given id under root, or null. */
    public static <T extends View> T c(View root, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(root, id);
    }

    /** Calls listener with each result that the fragment manager gets under requestKey. */
    public static void g(Fragment fragment, String requestKey, Function2<? super String, ? super Bundle, Unit> listener) {
        FragmentKt.setFragmentResultListener(fragment, requestKey, listener);
    }
}
