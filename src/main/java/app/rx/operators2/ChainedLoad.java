package app.rx.operators2;

import func.throwing.ThrowingFunction;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * RxJava's flatMap on a Single: the source's value is handed to the mapper, and the Single the
 * mapper returns gives the result. Errors of either stage reach the observer.
 */
public final class ChainedLoad<R> extends F8.n_2<R> {

    private final SingleSource<?> source;
    private final Function<Object, ?> mapper;

    @SuppressWarnings("unchecked")
    public <T> ChainedLoad(SingleSource<T> source, Function<? super T, ?> mapper) {
        this.source = source;
        this.mapper = (Function<Object, ?>) mapper;
    }

    @SuppressWarnings("unchecked")
    public <T> ChainedLoad(SingleSource<T> source, ThrowingFunction<? super T, ?> mapper) {
        this.source = source;
        this.mapper = value -> {
            try {
                return ((ThrowingFunction<Object, ?>) mapper).apply(value);
            } catch (Exception | Error e) {
                throw e;
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void m(F8.o_2<? super R> observer) {
        Single.wrap((SingleSource<Object>) source)
            .flatMap(value -> (SingleSource<R>) mapper.apply(value))
            .subscribe(observer);
    }
}
