package app.di9;

import com.airbnb.deeplinkdispatch.BaseRegistry;

//@formatter:off
public final class DeepLinkRegistry extends BaseRegistry {
    /**
     * The byte data and the extra URL strings pass to BaseRegistry unchanged.
     */
    public DeepLinkRegistry(final byte[] bytes, final String[] otherUrls) {
        super(bytes, otherUrls);
    }
}
