/*
 * Drives the web page from native code by evaluating JavaScript in a WebView. Each setter fills a
 * fixed call template with its argument, escaped by jsString, and runs it without a result
 * callback. A null WebView turns every method into a no-op. onBackPressed and checkBackNavigation
 * instead hand the evaluation's result text to the caller. The templates call page functions by
 * name, so the loaded page must define them or the call fails inside the page.
 */
package app.calvafen

import android.view.View
import android.webkit.WebView
import app.ui.util.DisplayUtils

class NativeToWebBridge {

    fun sendReadyEvent(webView: WebView?) {
        webView?.evaluateJavascript(READY_JS, null)
    }

    /**
     * The callback receives the result of navigateBack() as JSON text. If webView is null, the
     * callback is never invoked, so the caller must not wait on it.
     */
    fun onBackPressed(webView: WebView?, callback: ((String) -> Unit)) {
        webView?.evaluateJavascript(BACK_NAVIGATION_JS) { result ->
            callback.invoke(result)
        }
    }

    /**
     * Evaluates only whether navigateBack exists, without calling it, so the callback gets the
     * text true or false. With a null webView the callback never runs.
     */
    fun checkBackNavigation(webView: WebView?, callback: ((String) -> Unit)) {
        webView?.evaluateJavascript(CHECK_BACK_NAVIGATION_JS) { result ->
            callback.invoke(result)
        }
    }

    fun setRedirectUri(webView: WebView?, uri: String, nonce: String) {
        webView?.evaluateJavascript(REDIRECT_URI_JS.format(jsString(uri), jsString(nonce)), null)
    }

    fun setThemeMode(webView: WebView?, name: CharSequence) {
        webView?.evaluateJavascript(THEME_MODE_JS.format(jsString(name)), null)
    }

    fun setPlatform(webView: WebView?, platform: String) {
        webView?.evaluateJavascript(PLATFORM_JS.format(jsString(platform)), null)
    }

    fun setLanguage(webView: WebView?, lang: String) {
        webView?.evaluateJavascript(LANGUAGE_JS.format(jsString(lang)), null)
    }

    fun setFontScale(webView: WebView?, fontScale: Float) {
        // The float is formatted with %s, not escaped, because its text is only digits and a dot.
        // For example, 1.15f yields setFontScale('1.15').
        webView?.evaluateJavascript(FONT_SCALE_JS.format(fontScale), null)
    }

    fun setSupported(webView: WebView?, json: String) {
        webView?.evaluateJavascript(SUPPORTED_JS.format(jsString(json)), null)
    }

    fun setLoginHint(webView: WebView?, hint: String) {
        webView?.evaluateJavascript(LOGIN_HINT_JS.format(jsString(hint)), null)
    }

    fun setRedirectReceived(webView: WebView?, data: String) {
        webView?.evaluateJavascript(REDIRECT_RECEIVED_JS.format(jsString(data)), null)
    }

    fun setTealiumParameters(webView: WebView?, params: String) {
        webView?.evaluateJavascript(TEALIUM_PARAMS_JS.format(jsString(params)), null)
    }

    fun setToken(webView: WebView?, token: String?) {
        webView?.evaluateJavascript(TOKEN_JS.format(jsString(token)), null)
    }

    fun refreshContent(webView: WebView?) {
        webView?.evaluateJavascript(REFRESH_CONTENT_JS, null)
    }

    fun reportInsets(webView: WebView?, rootView: View?) {
        // No insets means nothing is sent. The four values are packed into one quoted string, so
        // top 24, bottom 48, left 0 and right 0 become setSafeAreaInsets('24, 48, 0, 0').
        val insets = DisplayUtils.getSystemBarInsets(rootView) ?: return
        webView?.evaluateJavascript(
            REPORT_INSETS.format(insets.top, insets.bottom, insets.left, insets.right),
            null
        )
    }

    fun signingCompleted(webView: WebView?, data: String) {
        webView?.evaluateJavascript(SIGN_COMPLETE_JS.format(jsString(data)), null)
    }

    fun scanPaymentCompleted(webView: WebView?, data: String) {
        webView?.evaluateJavascript(SCAN_PAYMENT_COMPLETE_JS.format(jsString(data)), null)
    }

    fun setApplicationId(webView: WebView?, appId: String) {
        webView?.evaluateJavascript(APPLICATION_ID_JS.format(jsString(appId)), null)
    }

    /**
     * Escapes text so it can sit inside a quoted JavaScript literal in the templates. Backslash
     * and both quote kinds get a backslash, so it's becomes it\'s and stays one literal.
     */
    private fun jsString(value: CharSequence?): String {
        if (value == null) return "null"
        val sb = StringBuilder(value.length)
        for (c in value) {
            when {
                c == '\\' -> sb.append("\\\\")
                c == '\'' -> sb.append("\\'")
                c == '"' -> sb.append("\\\"")
                c == '\n' -> sb.append("\\n")
                c == '\r' -> sb.append("\\r")
                c < ' ' || c == '\u2028' || c == '\u2029' -> sb.append("\\u%04x".format(c.code))
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    companion object {
        private const val TAG = "BridgeINativeToWeb"
        private const val READY_JS = "ready()"
        private const val BACK_NAVIGATION_JS = "navigateBack()"
        private const val THEME_MODE_JS = "setThemeMode('%s')"
        /**
         * Has no side effects, which lets a caller check support before calling navigateBack.
         */
        private const val CHECK_BACK_NAVIGATION_JS = "(typeof navigateBack !== 'undefined')"
        private const val REDIRECT_URI_JS = "setRedirectUri('%s', '%s')"
        private const val LOGIN_HINT_JS = "setLoginHint('%s')"
        private const val TOKEN_JS = "setToken('%s')"
        private const val PLATFORM_JS = "setPlatform('%s')"
        private const val REFRESH_CONTENT_JS = "refreshContent();"
        private const val TEALIUM_PARAMS_JS = "setTealiumParameters('%s')"
        private const val SIGN_COMPLETE_JS = "signComplete('%s')"
        private const val SCAN_PAYMENT_COMPLETE_JS = "scanPaymentComplete('%s')"
        private const val LANGUAGE_JS = "setLanguage('%s')"
        private const val FONT_SCALE_JS = "setFontScale('%s')"
        private const val APPLICATION_ID_JS = "setApplicationId('%s')"
        private const val REDIRECT_RECEIVED_JS = "redirectReceived('%s')"
        private const val SUPPORTED_JS = "setSupported('%s')"
        private const val REPORT_INSETS = "setSafeAreaInsets('%s, %s, %s, %s')"
    }
}
