package app.wearables

/**
 * Discards the response, since the status check has already run.
 */
internal object ToUnitMapper : I8.g_2<Lr.B_2<Void>, N8.h_2> {

  override fun apply_2(t: Lr.B_2<Void>): N8.h_2 = N8.h_2.a
}
