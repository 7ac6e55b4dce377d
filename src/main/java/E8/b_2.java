package E8;

import F8.m_2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * RxAndroid's AndroidSchedulers under its minified name: a() is the scheduler of the main thread.
 */
public final class b_2 {

    private b_2() {
    }

    /** Looked up on each call, so a scheduler set through RxAndroidPlugins (in tests) is used. */
    public static m_2 a() {
        return new m_2(AndroidSchedulers.mainThread());
    }
}
