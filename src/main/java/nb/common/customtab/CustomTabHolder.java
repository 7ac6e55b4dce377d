/*
 * Custom Tabs callback that only keeps the CustomTabManager it was built with.
 */
package nb.common.customtab;

import androidx.browser.customtabs.CustomTabsCallback;

public final class CustomTabHolder extends CustomTabsCallback {

    public final CustomTabManager tab;

    public CustomTabHolder(CustomTabManager tab) {
        this.tab = tab;
    }

}
