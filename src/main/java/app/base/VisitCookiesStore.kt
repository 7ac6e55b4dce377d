package app.base

import app.cookies.CookieParams
import app.storage.CookiePreferences
import logging.getSha256

/**
 * Holds the visit cookies of the server session. The request sender stores each response's
 * cookies in [cachedCookies] and persists them in [storage]; [get] reads them back for a url.
 * Callers synchronize on this store while they read or write it.
 */
class VisitCookiesStore(val storage: CookiePreferences) {

  /** The cookies of the last response, unfiltered; null until one was stored. */
  @Volatile
  var cachedCookies: CookieParams? = null

  /**
   * The cookies for [url]: the cached ones when they belong to it, else the persisted ones when
   * they were saved for it, else none.
   */
  fun get(url: String): CookieParams {
    cachedCookies?.let { if (it.url == url) return it }
    val prefs = storage.preferences.value
    val urlKey = ("uDK3oj2Ez6" + url + "WoV65JDXGK").encodeToByteArray().getSha256()
    if (prefs.getString(URL_KEY, null) != urlKey) {
      return CookieParams(url, emptyMap(), null, null)
    }
    val values = prefs.all
      .filterKeys { it != URL_KEY && it != DEVICE_TAG_KEY && it != MAX_AGE_KEY }
      .filterValues { it is String }
      .mapValues { it.value as String? }
    val maxAge = if (prefs.contains(MAX_AGE_KEY)) prefs.getLong(MAX_AGE_KEY, 0L) else null
    return CookieParams(url, values, prefs.getString(DEVICE_TAG_KEY, null), maxAge)
  }

  /** The cookies to send with a request to [url]. */
  fun getCookieParams(url: String): CookieParams = synchronized(this) { get(url) }

  companion object {
    private const val URL_KEY = "==i2T7afnelRBilNXdHJWR=="
    private const val DEVICE_TAG_KEY = "==TrHRZEwPYba68UA90UvM=="
    private const val MAX_AGE_KEY = "==cC9T3OAkkNFI0oTFV3jD=="
  }
}
