/*
 * Adapts a WebView string result into a Boolean for a navigation-back callback.
 */
package app.web;

import android.webkit.ValueCallback;

import app.telritra.NavigationBackCallback;

public final class BooleanValueCallback implements ValueCallback {
    public final NavigationBackCallback callback;

    public BooleanValueCallback(NavigationBackCallback navigationBackCallback) {
        this.callback = navigationBackCallback;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        // Boolean.valueOf gives true only for "true", ignoring case; null or any other string
        // yields false.
        Boolean bool = Boolean.valueOf((String) value);
        bool.getClass();
        this.callback.onReceiveValue(bool);
    }
}
