package app.wearables

/**
 * Returns the signing id header; a missing header throws instead of yielding null.
 */
internal object SigningRequiredIdMapper : I8.g_2<Lr.B_2<Void>, String> {

  override fun apply_2(t: Lr.B_2<Void>): String =
    t.a.headers["X-Cydalia-Signing-Required-With-Id"] ?: throw RuntimeException("Missing header")
}
