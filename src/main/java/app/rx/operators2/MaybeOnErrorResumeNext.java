package app.rx.operators2;

import func.throwing.ThrowingFunction;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.internal.operators.single.SingleResumeNext;

/**
 * A Single's onErrorResumeNext seen as a Maybe, under the name its callers use: an error of the
 * source is replaced by the Single that [resumeFunction] gives for it, so the stream still ends
 * with a value. The work is handed to RxJava's own SingleResumeNext.
 */
public final class MaybeOnErrorResumeNext<T> extends F8.f_2<T> {

    private final SingleSource<? extends T> source;
    private final ThrowingFunction<? super Throwable, ?> resumeFunction;

    public MaybeOnErrorResumeNext(SingleSource<? extends T> source, ThrowingFunction<? super Throwable, ?> resumeFunction) {
        this.source = source;
        this.resumeFunction = resumeFunction;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        new SingleResumeNext<T>(source, error -> (SingleSource<? extends T>) resumeFunction.apply(error))
                .toMaybe()
                .subscribe(observer);
    }
}
