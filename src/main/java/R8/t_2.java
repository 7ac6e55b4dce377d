package R8;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

/**
 * RxJava's ObservableEmpty under its minified name: a completes at once without items.
 */
public final class t_2 extends F8.i_2<Object> {

    /** The one instance. */
    public static final t_2 a = new t_2();

    private t_2() {
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        Observable.empty().subscribe(observer);
    }
}
