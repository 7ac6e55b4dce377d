package app.wearables

import java.net.HttpURLConnection.HTTP_NO_CONTENT
import retrofit2.Response

/**
 * Only HTTP 204 passes; any other status throws, which fails confirmSigning.
 */
internal object NoContentResponseCheck : I8.e_2<Response<Void>> {

  override fun accept(t: Response<Void>) {
    if (t.raw().code != HTTP_NO_CONTENT) throw RuntimeException("Invalid response code")
  }
}
