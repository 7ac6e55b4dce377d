/*
 * Forwards cookie reads and writes to the wrapped handler, except for one URI, which reads as
 * having no cookies and whose writes are dropped.
 */
package app.cookies

import java.net.CookieHandler
import java.net.URI

/**
 * [CookieHandler] that wraps around another [CookieHandler], but ignores queries to a particular
 * [URI].
 */
class IgnoringCookieHandler constructor(
  private val ignoredUri: URI,
  val wrappedCookieHandler: CookieHandler
) : CookieHandler() {
  override fun get(uri: URI?, requestHeaders: MutableMap<String, MutableList<String>>?): MutableMap<String, MutableList<String>> {
    // URI equality compares components, so a null uri or one with a different query or fragment is
    // forwarded.
    if (uri == ignoredUri) {
      return mutableMapOf()
    }

    return wrappedCookieHandler.get(uri, requestHeaders)
  }

  override fun put(uri: URI?, responseHeaders: MutableMap<String, MutableList<String>>?) {
    if (uri == ignoredUri) {
      return
    }

    wrappedCookieHandler.put(uri, responseHeaders)
  }
}
