package app.data;

import app.retry.Address;
import app.retry.Attachment;

/**
 * Rethrows the given error unchanged instead of returning a recovery value.
 */
public final class ThrowingCallback<T> implements Attachment<T> {

    @Override
    public final Object onError(Address address) throws Address {
        throw address;
    }
}
