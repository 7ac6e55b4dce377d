/*
 * Appends query parameters to a base URL for the variant: buildTokenUrl adds an uppercased
 * language tag and a jwt subject token, buildLocaleUrl adds a language-country locale and adds the
 * token only when one is given, and both then append the caller's extra parameters in the map's
 * iteration order.
 */
package app.session2

import android.net.Uri
import nb.common.config.AppVariant
import java.util.Locale

class UrlBuilder(private val variant: AppVariant) {

    fun buildTokenUrl(url: String?, subjectToken: String, params: Map<String, String>?): String {
        val builder = Uri.parse(url).buildUpon()
            .appendQueryParameter("language", variant.languageTag().uppercase(Locale.ROOT))
            .appendQueryParameter("subject_token_type", "jwt")
            .appendQueryParameter("subject_token", subjectToken)

        if (params != null) {
            // appendQueryParameter adds rather than replaces, so a key in params that repeats one
            // already set appears twice in the URL.
            for ((key, value) in params) {
                builder.appendQueryParameter(key, value)
            }
        }

        return builder.build().toString()
    }

    fun buildLocaleUrl(url: String, token: String?, params: Map<String, String>?): String {
        val uri = Uri.parse(url)
        // Language code en with country code gb gives en-GB.
        val locale = "${variant.languageCode()}-${variant.countryCode.uppercase(Locale.ROOT)}"
        val builder = uri.buildUpon()
            .appendQueryParameter("locale", locale)

        if (token != null) {
            builder.appendQueryParameter("subject_token_type", "jwt")
                .appendQueryParameter("subject_token", token)
        }

        if (params != null) {
            for ((key, value) in params) {
                builder.appendQueryParameter(key, value)
            }
        }

        return builder.build().toString()
    }
}
