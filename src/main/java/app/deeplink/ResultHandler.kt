package app.deeplink

import android.os.Bundle

public interface ResultHandler {
  /**
   * requestKey may be null, and loadData may return null.
   */
  public fun onResult(bundle: Bundle, requestKey: String?)

  public suspend fun loadData(key: String): Any?
}
