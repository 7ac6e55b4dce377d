package K8;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * The error consumer of a subscription that has no error handling of its own: DEFAULT reports the
 * error to RxJavaPlugins as OnErrorNotImplementedException, as K8.a_2.e does.
 */
public final class ErrorConsumer implements I8.e_2<Throwable> {

    public static final ErrorConsumer DEFAULT = new ErrorConsumer();

    private ErrorConsumer() {
    }

    @Override
    public void accept(Throwable error) {
        RxJavaPlugins.onError(new OnErrorNotImplementedException(error));
    }
}
