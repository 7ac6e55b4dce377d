package app.deeplink;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import com.airbnb.deeplinkdispatch.base.Utils;

public final class DeepLinkRegistry extends BaseRegistry {
   public DeepLinkRegistry() {
      super(Utils.readMatchIndexFromStrings(new String[]{""}), new String[0]);
   }

   public DeepLinkRegistry(byte[] matchIndex, String[] pathSegmentReplacementKeys) {
      super(matchIndex, pathSegmentReplacementKeys);
   }
}
