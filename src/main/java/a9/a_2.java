package a9;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/** RxJavaPlugins under its minified name: a hands an error no one can take to the global handler. */
public final class a_2 {

    private a_2() {
    }

    /** RxJavaPlugins.onError */
    public static void a(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
