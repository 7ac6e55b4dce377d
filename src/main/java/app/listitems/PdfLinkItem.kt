/*
 * Plain data for one link row: a URL and two string resource IDs that PdfLinkViewHolder reads.
 */
package app.listitems

class PdfLinkItem(val url: String, val primaryTextId: Int, val secondaryTextId: Int)
