package app.meeting2;

import com.airbnb.deeplinkdispatch.BaseRegistry;

/**
 * Deep link registry whose match data comes from the given bytes and strings.
 */
public final class DeepLinkRegistry extends BaseRegistry {
	public DeepLinkRegistry(byte[] bytes, String[] strings) {
		// deeplinkdispatch-base 5.1.0 takes the entries list and the replacement keys as a Set.
		super(java.util.Collections.<com.airbnb.deeplinkdispatch.DeepLinkEntry>emptyList(), bytes, new java.util.HashSet<>(java.util.Arrays.asList(strings)));
	}
}
