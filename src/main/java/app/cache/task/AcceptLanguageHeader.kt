/*
 * Supplies the Accept-Language header from the variant's market and sub-market codes; when no
 * locale matches, the value is null and HeaderInterceptor leaves the header out.
 */
package app.cache.task

import nb.common.config.AppVariant

class AcceptLanguageHeader(private val variant: AppVariant) : HeaderInterceptor.Header {
    override val name: String?       get() = "Accept-Language"

    // Locale picked by the variant's market code and sub-market code
    override val value: String?       get() = when (variant.market) {
        0 -> "da-DK"
        // Markets 1, 5 and 6 share English locales, chosen by sub-market: for example sub-market 2
        // gives "en-NO", and 4 or more gives null.
        1, 5, 6 -> {
            when (variant.subMarket) {
                0 -> "en-DK"
                1 -> "en-FI"
                2 -> "en-NO"
                3 -> "en-SE"
                else -> null
            }
        }
        2     -> "fi-FI"
        3      -> "nb-NO"
        4      -> if (variant.subMarket == 1) "sv-FI" else "sv-SE"
        else -> null
    }
}
