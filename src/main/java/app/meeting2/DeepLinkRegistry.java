package app.meeting2;

import com.airbnb.deeplinkdispatch.BaseRegistry;

/**
 * Deep link registry whose match data comes from the given bytes and strings.
 */
public final class DeepLinkRegistry extends BaseRegistry {
	public DeepLinkRegistry(byte[] bytes, String[] strings) {
		super(bytes, strings);
	}
}
