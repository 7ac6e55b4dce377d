package app.deeplink;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import com.airbnb.deeplinkdispatch.base.Utils;

public final class DeepLinkRegistry extends BaseRegistry {
   public DeepLinkRegistry() {
      this(Utils.readMatchIndexFromStrings(new String[]{""}), new String[0]);
   }

   public DeepLinkRegistry(byte[] matchIndex, String[] pathSegmentReplacementKeys) {
      // deeplinkdispatch-base 5.1.0 takes the entries list and the replacement keys as a Set.
      super(java.util.Collections.<com.airbnb.deeplinkdispatch.DeepLinkEntry>emptyList(), matchIndex, new java.util.HashSet<>(java.util.Arrays.asList(pathSegmentReplacementKeys)));
   }
}
