/*
 * Renders a product highlight's HTML fragment in a WebView with catalog and theme stylesheets, and
 * accepts a height from page JavaScript. bind wraps the content in a modal div and makes wide
 * tables stackable. resize runs on the WebView's JavaScript thread, so it posts a
 * HighlightResizeTask to the activity's UI thread.
 */
package app.productcard

import adapter.ViewHolderBase
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity

internal class HighlightWebHolder() : ViewHolderBase<ProductHighlight>() {
    lateinit var webView: WebView
    lateinit var activity: FragmentActivity
    lateinit var productHighlight: ProductHighlight

    override fun initViews() {
        webView = itemView as WebView
    }

    override fun bind(item: ProductHighlight) {
        productHighlight = item
        // The script stacks only tables whose header row has more than two cells.
        val html = """<html><head>
<link href="res://com.cydalia.nb/raw/catalog_v2.css" type="text/css" rel="stylesheet"/>
<link href="res://nb.common.uitoolkit/raw/theme.css" type="text/css" rel="stylesheet"/>
<meta name="viewport" content="width=device-width, initial-scale=1"/><meta name="format-detection" content="telephone=no"></head><body><div class="modal">${item.content}</div><script src="file:///android_asset/js/jquery-3.6.3.min.js" type="text/javascript"></script>
<script src="file:///android_asset/js/stacktable.min.js" type="text/javascript"></script>
<script>$('table thead tr').each(function(i, e) { if( $(e).children().length > 2 ) { $(e).closest('table').stackable(); } });</script></body></html>"""
        webView.loadDataWithBaseURL(
            "file:///android_res/raw",
            html,
            "text/html",
            "utf-8",
            null
        )
    }

    @JavascriptInterface
    fun resize(height: Float) {
        // The caller must assign activity before any resize, because this holder never sets it.
        activity.runOnUiThread(
            HighlightResizeTask(this, height)
        )
    }


}
