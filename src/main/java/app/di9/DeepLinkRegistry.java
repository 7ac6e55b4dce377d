package app.di9;

import com.airbnb.deeplinkdispatch.BaseRegistry;

//@formatter:off
public final class DeepLinkRegistry extends BaseRegistry {
    /**
     * The byte data and the extra URL strings pass to BaseRegistry unchanged.
     */
    public DeepLinkRegistry(final byte[] bytes, final String[] otherUrls) {
        // deeplinkdispatch-base 5.1.0 takes the entries list and the replacement keys as a Set; the empty match
        // index stands for the generated one: AppDeepLinkModule's, from the @AppDeepLink templates.
        super(app.deeplink.AppDeepLinkModule.entriesFor(bytes), app.deeplink.AppDeepLinkModule.matchIndexFor(bytes), new java.util.HashSet<>(java.util.Arrays.asList(otherUrls)));
    }
}
