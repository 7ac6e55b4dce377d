/*
 * A deeplinkdispatch delegate that passes its registry list straight to BaseDeepLinkDelegate and
 * adds no behavior of its own.
 */
package app.deeplink3;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;

import java.util.List;

//@formatter:off
public final class DeepLinkDelegate extends BaseDeepLinkDelegate {

    public DeepLinkDelegate(final List<? extends com.airbnb.deeplinkdispatch.BaseRegistry> list) {
        super(list);
    }
}
