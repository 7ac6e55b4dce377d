package S8;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * RxJava's SingleResumeNext under its minified name: on an error the Single that resume gives for it is subscribed instead.
 */
public final class z_2<T> extends F8.n_2<T> {

    private final SingleSource<? extends T> source;
    private final Function<? super Throwable, ? extends SingleSource<? extends T>> resume;

    public z_2(SingleSource<? extends T> source, Function<? super Throwable, ? extends SingleSource<? extends T>> resume) {
        this.source = source;
        this.resume = resume;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void m(F8.o_2<? super T> observer) {
        Single.<T>wrap((SingleSource<T>) source).onErrorResumeNext(resume).subscribe(observer);
    }
}
