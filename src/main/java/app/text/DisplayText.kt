package app.text

import androidx.core.text.HtmlCompat

/**
 * Server texts may carry simple HTML markup (bold, links, line breaks); this renders it for a
 * TextView. Plain text comes back unchanged.
 */
fun String.toDisplayText(): CharSequence = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
