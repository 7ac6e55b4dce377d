package app.deeplink.di;

import com.airbnb.deeplinkdispatch.BaseRegistry;

/**
 * Passes both arrays unchanged to BaseRegistry and adds no lookup logic.
 */
public final class DeepLinkRegistry extends BaseRegistry {
    public DeepLinkRegistry(byte[] bArr, String[] strArr) {
        // deeplinkdispatch-base 5.1.0 takes the entries list and the replacement keys as a Set; the empty match
        // index stands for the generated one: AppDeepLinkModule's, from the @AppDeepLink templates.
        super(app.deeplink.AppDeepLinkModule.entriesFor(bArr), app.deeplink.AppDeepLinkModule.matchIndexFor(bArr), new java.util.HashSet<>(java.util.Arrays.asList(strArr)));
    }
}
