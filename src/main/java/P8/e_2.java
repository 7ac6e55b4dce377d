package P8;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;

/**
 * RxJava's MaybeEmpty under its minified name: a completes at once without an item.
 */
public final class e_2 extends F8.f_2<Object> {

    /** The one instance. */
    public static final e_2 a = new e_2();

    private e_2() {
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super Object> observer) {
        Maybe.empty().subscribe(observer);
    }
}
