package app.deeplink;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import com.airbnb.deeplinkdispatch.base.Utils;

public final class DeepLinkRegistry extends BaseRegistry {
   public DeepLinkRegistry() {
      this(Utils.readMatchIndexFromStrings(new String[]{""}), new String[0]);
   }

   public DeepLinkRegistry(byte[] matchIndex, String[] pathSegmentReplacementKeys) {
      // deeplinkdispatch-base 5.1.0 takes the entries list and the replacement keys as a Set; the empty match
      // index stands for the generated one: AppDeepLinkModule's, from the @AppDeepLink templates.
      super(app.deeplink.AppDeepLinkModule.entriesFor(matchIndex), app.deeplink.AppDeepLinkModule.matchIndexFor(matchIndex), new java.util.HashSet<>(java.util.Arrays.asList(pathSegmentReplacementKeys)));
   }
}
