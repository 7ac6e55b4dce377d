/*
 * Plain data for one link row: a URL, two string resource IDs and an external flag.
 */
package app.listitems

class EInvoiceLinkItem(val url: String, val primaryTextId: Int, val secondaryTextId: Int, val external: Boolean)
