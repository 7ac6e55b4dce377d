package app.deeplink.di;

import com.airbnb.deeplinkdispatch.BaseRegistry;

/**
 * Passes both arrays unchanged to BaseRegistry and adds no lookup logic.
 */
public final class DeepLinkRegistry extends BaseRegistry {
    public DeepLinkRegistry(byte[] bArr, String[] strArr) {
        super(bArr, strArr);
    }
}
