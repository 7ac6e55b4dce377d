/*
 * Declares how a URL is opened in a browser. It also has a static helper that fills in defaults
 * from a bit mask and then calls open.
 */
package app.browser;

import S8.y_2;

import androidx.fragment.app.FragmentActivity;

public interface BrowserLauncher {
  void open(FragmentActivity activity, String tag, String url, String title, boolean forceInAppBrowser, boolean addReferrer, ChatStatusHolder listener);

  String getTag();

  y_2 buildRequest(String url, boolean forceInAppBrowser);

  static final class BrowserLauncherDefaults {
    // Each bit set in mask makes the matching argument fall back to its default value
    public static void openWithDefaults(BrowserLauncher launcher, FragmentActivity fragmentActivity, String str, boolean forceInAppBrowser, int mask) {
      // Bit 2 makes the tag null; when it is clear, the tag is "web".
      String tag = (mask & 2) != 0 ? null : "web";
      String url = (mask & 4) != 0 ? "" : str;
      boolean forceInApp = (mask & 0x10) != 0 ? false : forceInAppBrowser;

      // Title and listener are always null. addReferrer stays true unless bit 0x20 is set, so mask
      // 0x24 opens an empty URL with no referrer.
      launcher.open(fragmentActivity, tag, url, null, forceInApp, (mask & 0x20) == 0, null);
    }
  }
}
