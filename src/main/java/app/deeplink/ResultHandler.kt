package app.deeplink

import android.os.Bundle

public interface ResultHandler {
  /**
   * Opens uri, with bundle's extras added when given.
   */
  public fun onResult(bundle: Bundle?, uri: String)

  /**
   * Opens the in-app page at key.
   */
  public suspend fun loadData(key: String)
}
