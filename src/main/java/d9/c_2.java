package d9;

import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * RxJava's PublishSubject under its minified name: each item goes to the observers subscribed at
 * that time.
 */
public final class c_2<T> extends g_2<T> {

    public c_2() {
        super(PublishSubject.create());
    }
}
