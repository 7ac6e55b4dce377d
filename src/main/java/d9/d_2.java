package d9;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * RxJava's BehaviorSubject under its minified name: observers get the latest item and all that
 * follow; F (or create) makes one.
 */
public final class d_2<T> extends g_2<T> {

    public d_2() {
        super(BehaviorSubject.create());
    }

    /** BehaviorSubject.create */
    public static <T> d_2<T> F() {
        return new d_2<>();
    }

    /** BehaviorSubject.create */
    public static <T> d_2<T> create() {
        return new d_2<>();
    }
}
