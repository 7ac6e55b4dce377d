package app.wearables

import java.net.HttpURLConnection.HTTP_CONFLICT

/**
 * Only HTTP 409 passes; any other status throws, which fails createCardToken.
 */
internal object ConflictResponseCheck : I8.e_2<Lr.B_2<Void>> {

  override fun accept(t: Lr.B_2<Void>) {
    if (t.a.code != HTTP_CONFLICT) throw RuntimeException("Invalid response code")
  }
}
