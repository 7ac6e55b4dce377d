/*
 * Bundles a URL's cookie values with its device tag name and visit-cookie age.
 */
package app.cookies

internal data class Cookies(
  val url: String,
  val values: Map<String, ManagementCookieValue>,
  val deviceTagName: String?,
  val visitCookieMaxAgeMs: Long?
) {
  fun containsDeviceTag(): Boolean {
    // A null deviceTagName never matches, since the map's keys are non-null.
    return values.entries.find { (k, _) -> k == deviceTagName } != null
  }
}
