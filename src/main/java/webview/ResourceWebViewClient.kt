/*
 * WebViewClient whose only change is request interception: res: requests are answered by
 * ResourceResolver, and a null from it lets the WebView load the request normally.
 */
package webview

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class ResourceWebViewClient(
    context: Context,
) : WebViewClient() {

    private val resolver = ResourceResolver(
        context = context
    )

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        return resolver.resolve(request)
    }

}
