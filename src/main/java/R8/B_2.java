package R8;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import java.util.concurrent.Callable;

/**
 * RxJava's ObservableFromCallable under its minified name: each subscriber gets the callable's
 * result, or its error.
 */
public final class B_2<T> extends F8.i_2<T> {

    private final Callable<? extends T> callable;

    public B_2(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.<T>fromCallable(callable).subscribe(observer);
    }
}
