package S8;

import io.reactivex.rxjava3.core.Single;

/**
 * RxJava's SingleJust under its minified name: each subscriber gets the one value.
 */
public final class u_2<T> extends F8.n_2<T> {

    private final T value;

    public u_2(T value) {
        this.value = value;
    }

    @Override
    public void m(F8.o_2<? super T> observer) {
        Single.just(value).subscribe(observer);
    }
}
