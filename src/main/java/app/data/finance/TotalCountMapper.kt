package app.data.finance

import I8.g_2
import retrofit2.Response

// Reads the total from the X-Total-Count header; 0 when the header is absent.
object TotalCountMapper : g_2<Response<*>, Int> {
    /**
     * A present but non-numeric header throws NumberFormatException rather than yielding 0.
     */
    override fun apply_2(response: Response<*>) =
            response.headers().get("X-Total-Count")?.toInt() ?: 0
}
