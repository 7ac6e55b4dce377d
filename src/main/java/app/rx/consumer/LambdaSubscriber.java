package app.rx.consumer;

import F8.l_2;
import G8.b_2;
import com.google.android.gms.internal.measurement.a3_2;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Holds either the upstream b_2 or J8.a_2.DISPOSED; d() is true only while the reference equals
 * DISPOSED. Terminal signals store DISPOSED with lazySet before running their action.
 */
public final class LambdaSubscriber<T> extends AtomicReference<b_2> implements l_2<T>, b_2 {
    
    public final I8.e_2<? super T> downstream;
    public final I8.e_2<? super Throwable> onErrorAction;
    public final Action onCompleteAction;
    public final K8.a_2.h_2 onSubscribe;
    
    public LambdaSubscriber(I8.e_2<? super T> downstream, I8.e_2<? super Throwable> onErrorAction,
                            Action onCompleteAction) {
        this.onSubscribe = K8.a_2.d;
        this.downstream = downstream;
        this.onErrorAction = onErrorAction;
        this.onCompleteAction = onCompleteAction;
    }
    
    @Override
    public final void dispose() {
        J8.a_2.a(this);
    }
    
    // Reports whether this observer has been disposed
    @Override
    public final boolean d() {
        return get() == J8.a_2.DISPOSED;
    }
    
    // Completion signal: marks disposed, then runs the completion action
    @Override
    public final void b() {
        // Storing DISPOSED before the action makes a later b() return at once and sends a later
        // onError only to RxJavaPlugins.onError.
        if (!d()) {
            lazySet(J8.a_2.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable t) {
                a3_2.k(t);
                RxJavaPlugins.onError(t);
            }
        }
    }
    
    @Override
    public final void onError(Throwable t) {
        if (!d()) {
            lazySet(J8.a_2.DISPOSED);
            try {
                onErrorAction.accept(t);
            } catch (Throwable t2) {
                a3_2.k(t2);
                RxJavaPlugins.onError(new H8.a_2(t, t2));
            }
            return;
        }
        // An error that arrives after termination never reaches onErrorAction; it goes to RxJavaPlugins.onError
        // instead.
        RxJavaPlugins.onError(t);
    }
    
    // Item signal: hands the item to the consumer, disposing on failure
    @Override
    public final void a(T item) {
        if (!d()) {
            try {
                this.downstream.accept(item);
            } catch (Throwable t) {
                a3_2.k(t);
                get().dispose();
                onError(t);
            }
        }
    }
    
    // Subscription signal: stores the upstream disposable once
    @Override
    public final void c(b_2 d) {
        // The block below runs only when h returns true; if it fails, d is disposed before the
        // error is reported.
        if (J8.a_2.h(this, d)) {
            try {
                this.onSubscribe.getClass();
            } catch (Throwable t) {
                a3_2.k(t);
                d.dispose();
                onError(t);
            }
        }
    }
}
