package app.chat;

import com.airbnb.deeplinkdispatch.BaseRegistry;

/**
 * Passes the match bytes and strings to BaseRegistry unchanged.
 */
public final class DeepLinkRegistry extends BaseRegistry {

    public DeepLinkRegistry(final byte[] bArr, final String[] strArr) {

        super(bArr, strArr);

    }
}
