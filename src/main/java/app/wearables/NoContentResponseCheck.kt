package app.wearables

import java.net.HttpURLConnection.HTTP_NO_CONTENT

/**
 * Only HTTP 204 passes; any other status throws, which fails confirmSigning.
 */
internal object NoContentResponseCheck : I8.e_2<Lr.B_2<Void>> {

  override fun accept(t: Lr.B_2<Void>) {
    if (t.a.code != HTTP_NO_CONTENT) throw RuntimeException("Invalid response code")
  }
}
