package R8;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.BiConsumer;

import func.throwing.ThrowingSupplier;

/**
 * RxJava's ObservableCollectSingle under its minified name: a new container from the supplier takes
 * every item of the source through the collector, and is delivered when the source completes.
 */
public final class g_2<T, U> extends F8.n_2<U> {

    private final ObservableSource<T> source;
    private final ThrowingSupplier<? extends U> initialSupplier;
    private final BiConsumer<? super U, ? super T> collector;

    public g_2(ObservableSource<T> source, ThrowingSupplier<? extends U> initialSupplier,
               BiConsumer<? super U, ? super T> collector) {
        this.source = source;
        this.initialSupplier = initialSupplier;
        this.collector = collector;
    }

    @Override
    public void m(F8.o_2<? super U> observer) {
        Observable.wrap(source).<U>collect(initialSupplier::get, collector).subscribe(observer);
    }
}
