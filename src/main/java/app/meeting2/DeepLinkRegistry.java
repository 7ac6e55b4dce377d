package app.meeting2;

import com.airbnb.deeplinkdispatch.BaseRegistry;

/**
 * Deep link registry whose match data comes from the given bytes and strings.
 */
public final class DeepLinkRegistry extends BaseRegistry {
	public DeepLinkRegistry(byte[] bytes, String[] strings) {
		// deeplinkdispatch-base 5.1.0 takes the entries list and the replacement keys as a Set; the empty match
		// index stands for the generated one: AppDeepLinkModule's, from the @AppDeepLink templates.
		super(app.deeplink.AppDeepLinkModule.entriesFor(bytes), app.deeplink.AppDeepLinkModule.matchIndexFor(bytes), new java.util.HashSet<>(java.util.Arrays.asList(strings)));
	}
}
