/*
 * Turns each upstream item into an Iterable through the mapper and emits that iterable's elements
 * downstream in order. subscribeActual wraps each observer in a FlatMapIterableObserver, which
 * holds the upstream Disposable and replaces it with DISPOSED on any terminal event or dispose.
 * From then on, later items and completion are ignored and later errors go to RxJavaPlugins. A
 * failure in the mapper or the iterator disposes upstream and ends the stream with onError.
 */
package app.rx;

import com.google.android.gms.internal.measurement.a3_2;
import io.reactivex.rxjava3.disposables.Disposable;
import disposables.DisposableHelper;
import func.throwing.ThrowingFunction;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Iterator;
import java.util.Objects;

public final class FlatMapIterableObservable<T, R> extends Observable<R> {
    public static final class FlatMapIterableObserver<T, R> implements Observer<T>, Disposable {
        public final Observer<? super R> downstream;
        public final ThrowingFunction<? super T, ? extends Iterable<? extends R>> mapper;
        /**
         * Set by onSubscribe; holding DISPOSED marks the stream as terminated or cancelled.
         */
        public Disposable upstream;

        public FlatMapIterableObserver(Observer<? super R> observer, ThrowingFunction<? super T, ? extends Iterable<? extends R>> throwingFunction) {
            this.downstream = observer;
            this.mapper = throwingFunction;
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
            // Storing the sentinel after disposing makes later items and completion be dropped.
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onComplete() {
            Disposable disposable = this.upstream;
            DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
            if (disposable == disposableHelper) {
                return;
            }
            this.upstream = disposableHelper;
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable th) {
            Disposable disposable = this.upstream;
            DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
            if (disposable == disposableHelper) {
                // An error that arrives after termination cannot reach downstream, so it goes to
                // the global RxJavaPlugins error handler instead of being lost.
                RxJavaPlugins.onError(th);
            } else {
                this.upstream = disposableHelper;
                this.downstream.onError(th);
            }
        }

        @Override
        public final void onNext(T obj) {
            if (this.upstream == DisposableHelper.DISPOSED) {
                return;
            }
            Iterator it;
            try {
                // Each item's iterable is drained fully inside this call, so an item mapped to [1,
                // 2, 3] emits 1, 2, 3 before onNext returns; an empty iterable emits nothing.
                it = this.mapper.apply(obj).iterator();
            } catch (Throwable th3) {
                a3_2.k(th3);
                // Upstream is cancelled before onError so no further items arrive while the error
                // is delivered; onError then swaps in DISPOSED.
                this.upstream.dispose();
                onError(th3);
                return;
            }
            while (true) {
                boolean hasNext;
                try {
                    hasNext = it.hasNext();
                } catch (Throwable th2) {
                    a3_2.k(th2);
                    this.upstream.dispose();
                    onError(th2);
                    return;
                }
                if (!hasNext) {
                    return;
                }
                Object next;
                try {
                    next = it.next();
                    // A null element counts as a failure and ends the stream with this message.
                    Objects.requireNonNull(next, "The iterator returned a null value");
                } catch (Throwable th) {
                    a3_2.k(th);
                    this.upstream.dispose();
                    onError(th);
                    return;
                }
                this.downstream.onNext((R) next);
            }
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                // Passing this observer as the Disposable lets downstream cancellation reach
                // upstream through dispose.
                this.downstream.onSubscribe(this);
            }
        }
    }

    public final ObservableSource<T> source;
    public final ThrowingFunction<? super T, ? extends Iterable<? extends R>> mapper;

    public FlatMapIterableObservable(ObservableSource<T> beneficiariesObservable, ThrowingFunction<? super T, ? extends Iterable<? extends R>> throwingFunction) {
        this.source = beneficiariesObservable;
        this.mapper = throwingFunction;
    }

    @Override
    public final void subscribeActual(Observer<? super R> observer) {
        // Each subscriber gets its own observer, while the mapper is shared.
        source.subscribe(new FlatMapIterableObserver(observer, this.mapper));
    }
}
