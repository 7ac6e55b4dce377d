package app.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The private preferences file that the visit cookies are persisted in. It is opened on first use.
 */
class CookiePreferences(context: Context) {
  private val appContext: Context = context.applicationContext

  val preferences: Lazy<SharedPreferences> = lazy {
    appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
  }

  companion object {
    const val FILE_NAME = "visit_cookies"
  }
}
