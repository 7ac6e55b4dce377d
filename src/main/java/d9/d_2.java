package d9;

import io.reactivex.rxjava3.subjects.ReplaySubject;

/**
 * RxJava's ReplaySubject under its minified name: every observer gets all items, even after it has
 * completed, so the caches that keep one hand their result to later callers; F (or create) makes one.
 */
public final class d_2<T> extends g_2<T> {

    public d_2() {
        super(ReplaySubject.create());
    }

    /** ReplaySubject.create */
    public static <T> d_2<T> F() {
        return new d_2<>();
    }

    /** ReplaySubject.create */
    public static <T> d_2<T> create() {
        return new d_2<>();
    }
}
