package E8;

import F8.m_2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * RxAndroid's AndroidSchedulers under its minified name: a() is the scheduler of the main thread.
 */
public final class b_2 {

    private static final m_2 MAIN = new m_2(AndroidSchedulers.mainThread());

    private b_2() {
    }

    public static m_2 a() {
        return MAIN;
    }
}
