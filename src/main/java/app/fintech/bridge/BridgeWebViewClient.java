/*
 * A WebViewClient bound to one BridgeView that keeps that view's manager interceptor and passes
 * resource requests unchanged to the default WebViewClient handling.
 */
package app.fintech.bridge;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytezo.fintechbridge.BridgeView;

public final class BridgeWebViewClient extends WebViewClient {
    public final BridgeView view;
    public final BridgeInterceptor interceptor;

    public BridgeWebViewClient(BridgeView view) {
        this.view = view;
        // Read once here, so a later change to the manager's interceptor field does not reach an
        // existing client.
        this.interceptor = view.manager.interceptor;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    // Blocks every navigation inside the web view.
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        return true;
    }
}
