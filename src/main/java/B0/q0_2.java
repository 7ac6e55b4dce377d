package B0;

import android.content.ComponentCallbacks;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

/**
 * Koin for Android under its minified name: b is the Koin scope of an Android component (its own
 * scope when it has one, otherwise the root scope).
 */
public final class q0_2 {

    private q0_2() {
    }

    public static Ar.b_2 b(ComponentCallbacks component) {
        return new Ar.b_2(AndroidKoinScopeExtKt.getKoinScope(component));
    }
}
