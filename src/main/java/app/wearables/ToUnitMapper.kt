package app.wearables

import retrofit2.Response

/**
 * Discards the response, since the status check has already run.
 */
internal object ToUnitMapper : I8.g_2<Response<Void>, N8.h_2> {

  override fun apply_2(t: Response<Void>): N8.h_2 = N8.h_2.a
}
