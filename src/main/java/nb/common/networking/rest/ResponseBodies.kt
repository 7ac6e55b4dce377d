package nb.common.networking.rest

import okhttp3.ResponseBody

/** The whole text of [body] in its charset, leaving the body readable; see [ServiceError.readBody]. */
fun readBody(body: ResponseBody): String = ServiceError.readBody(body)
