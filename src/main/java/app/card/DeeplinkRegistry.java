package app.card;

import com.airbnb.deeplinkdispatch.BaseRegistry;

/**
 * Hands the byte array and string array unchanged to BaseRegistry and adds no behaviour of its
 * own.
 */
public final class DeeplinkRegistry extends BaseRegistry {
    public DeeplinkRegistry(byte[] bArr, String[] strArr) {
        super(bArr, strArr);
    }
}
