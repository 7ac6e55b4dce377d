/*
 * Small helpers for the WebView layer: random URL-safe tokens, system-bar insets as JSON, variant
 * and URL checks, and JavaScript snippets run in the page to raise window events or set
 * nativeBridge config values.
 */
package app.webview

import android.net.Uri
import android.util.Base64
import android.view.View
import android.webkit.WebView
import app.authentication.ConfigFactory
import app.ui.util.DisplayUtils
import nb.common.config.AppVariant
import nb.common.customtab.CustomTabActivity
import org.json.JSONObject
import java.security.SecureRandom

internal val defaultLazy = kotlin.lazy(ConfigFactory(3))

internal fun encodeRandomBytes(encoder: (ByteArray, Int) -> String): String {
    // The 32 random bytes encode to 43 URL-safe characters, with no padding or line breaks.
    val bytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
    return encoder(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}

internal fun getInsetsJson(view: View?): JSONObject {
    val insets = DisplayUtils.getSystemBarInsets(view)
    val json = JSONObject()
    // When no insets are available, every side is reported as 0.
    json.put("top", insets?.top ?: 0)
    json.put("bottom", insets?.bottom ?: 0)
    json.put("left", insets?.left ?: 0)
    json.put("right", insets?.right ?: 0)
    return json
}

internal fun isSpecificVariant(variant: AppVariant): Boolean {
    return variant.segment == 1
}

internal fun isImagesUrl(uri: Uri): Boolean {
    // The URI must pass the image check and also contain "/Images" anywhere in its text.
    return CustomTabActivity.isImageUri(uri) && "/Images" in uri.toString()
}

internal fun dispatchWindowEvent(view: WebView?, name: String, detail: String?) {
    // detail is inserted as a raw JavaScript expression, such as JSON, so it must be valid
    // JavaScript. A null detail dispatches a plain Event instead.
    detail?.let {
        view?.evaluateJavascript(
            "window.dispatchEvent(new CustomEvent(\"%s\", {detail: %s}))".format(name, detail),
            null
        )
    } ?: run {
        view?.evaluateJavascript(
            "window.dispatchEvent(new Event(\"%s\"))".format(name),
            null
        )
    }
}

/**
 * value is inserted unquoted, so a string value must carry its own quotes. A null view makes the
 * call do nothing.
 */
internal fun setNativeConfig(view: WebView?, key: String, value: String) {
    view?.evaluateJavascript(
        "window.nativeBridge.config.%s = %s".format(key, value),
        null
    )
}
