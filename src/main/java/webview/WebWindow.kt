package webview

import android.webkit.WebView
import org.json.JSONObject

/**
 * Sets [key] of the web app's `window.nativeConfig` to [value], a JavaScript literal (a quoted
 * string, a number or JSON).
 */
fun setNativeConfig(webView: WebView?, key: String, value: String) {
    webView?.evaluateJavascript(
        "window.nativeConfig = Object.assign(window.nativeConfig || {}, {${JSONObject.quote(key)}: $value});",
        null,
    )
}

/** Dispatches the DOM event [name] on the web app's window, with [detail] (a JavaScript literal) if given. */
fun dispatchWindowEvent(webView: WebView?, name: String, detail: String?) {
    val init = if (detail != null) ", {detail: $detail}" else ""
    webView?.evaluateJavascript("window.dispatchEvent(new CustomEvent(${JSONObject.quote(name)}$init));", null)
}
