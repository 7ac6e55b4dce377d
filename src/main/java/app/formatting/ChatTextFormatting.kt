package app.formatting

import androidx.core.text.HtmlCompat

/**
 * A formatted amount as the chat's rich buttons carry it once its spaces are removed: an optional
 * minus sign (ASCII or U+2212), digits with an optional decimal part, and an optional currency or
 * unit after them, e.g. "−1500,00EUR".
 */
val AMOUNT_REGEX: Regex = Regex("^[-\u2212]?\\d+([.,]\\d+)?\\D*$")

/**
 * Text from the chat's server for showing as plain text: any HTML markup and entities it carries
 * are resolved to their text; null stays null.
 */
fun sanitize(text: String?): String? =
    text?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() }
