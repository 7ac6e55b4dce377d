package app.wearables

import java.net.HttpURLConnection.HTTP_CONFLICT
import retrofit2.Response

/**
 * Only HTTP 409 passes; any other status throws, which fails createCardToken.
 */
internal object ConflictResponseCheck : I8.e_2<Response<Void>> {

  override fun accept(t: Response<Void>) {
    if (t.raw().code != HTTP_CONFLICT) throw RuntimeException("Invalid response code")
  }
}
