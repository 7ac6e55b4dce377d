package V8;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

/**
 * RxJava's EmptySubscription under its minified name: a subscription with nothing behind it; a hands
 * it to the subscriber and then the error.
 */
public enum d_2 implements Kr.c_2 {
    INSTANCE;

    @Override
    public void g(long n) {
        SubscriptionHelper.validate(n);
    }

    @Override
    public void cancel() {
    }

    /** EmptySubscription.error */
    public static void a(Throwable error, F8.e_2<?> subscriber) {
        subscriber.e(INSTANCE);
        subscriber.onError(error);
    }
}
