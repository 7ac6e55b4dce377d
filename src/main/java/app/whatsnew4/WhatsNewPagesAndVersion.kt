/*
 * Pairs the page list with its version string as the fetcher's result.
 */
package app.whatsnew4

import app.whatsnew.WhatsNewPage

data class WhatsNewPagesAndVersion(
  val pages: List<WhatsNewPage>,
  val version: String
)
