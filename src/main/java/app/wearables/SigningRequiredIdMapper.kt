package app.wearables

import retrofit2.Response

/**
 * Returns the signing id header; a missing header throws instead of yielding null.
 */
internal object SigningRequiredIdMapper : I8.g_2<Response<Void>, String> {

  override fun apply_2(t: Response<Void>): String =
    t.raw().headers["X-Cydalia-Signing-Required-With-Id"] ?: throw RuntimeException("Missing header")
}
