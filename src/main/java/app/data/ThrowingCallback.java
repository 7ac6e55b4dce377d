package app.data;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;
import kotlin.coroutines.Continuation;

/**
 * Rethrows the given error unchanged instead of returning a recovery value.
 */
public final class ThrowingCallback<T> implements CorruptionHandler<T> {

    @Override
    public final Object handleCorruption(CorruptionException address, Continuation<? super T> continuation) {
        // The Kotlin interface declares no checked exceptions, so the IOException is rethrown
        // unchecked, as the suspend function would.
        throw ThrowingCallback.<RuntimeException>rethrow(address);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable error) throws E {
        throw (E) error;
    }
}
