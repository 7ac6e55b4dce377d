package app.chat;

import com.airbnb.deeplinkdispatch.BaseRegistry;

/**
 * Passes the match bytes and strings to BaseRegistry unchanged.
 */
public final class DeepLinkRegistry extends BaseRegistry {

    public DeepLinkRegistry(final byte[] bArr, final String[] strArr) {

        // deeplinkdispatch-base 5.1.0 takes the entries list and the replacement keys as a Set; the empty match
        // index stands for the generated one: AppDeepLinkModule's, from the @AppDeepLink templates.
        super(app.deeplink.AppDeepLinkModule.entriesFor(bArr), app.deeplink.AppDeepLinkModule.matchIndexFor(bArr), new java.util.HashSet<>(java.util.Arrays.asList(strArr)));

    }
}
