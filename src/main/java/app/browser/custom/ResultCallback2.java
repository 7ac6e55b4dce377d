package app.browser.custom;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Callback with a start signal and delivery of the connected CustomTabsClient.
 */
public interface ResultCallback2 {
    void start();

    void deliver(CustomTabsClient result);
}
