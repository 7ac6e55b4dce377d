/*
 * Adds a fixed set of Header providers to every request. It reads each name and value on every
 * call, so dynamic values such as transaction ids change from one request to the next.
 */
package app.cache.task

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val headers: List<Header>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        headers.forEach {
            // Names keep only printable ASCII from 33 to 126, so "x App\n" becomes "xApp". A null
            // name skips the header.
            val name = it.name?.filter { ch -> ch > 32.toChar() && ch < 127.toChar() } ?: return@forEach
            // Values also keep spaces (32) and tabs (9), but they drop other control characters
            // and anything above 126.
            val value = it.value?.filter { ch -> (ch > 31.toChar() || ch == 9.toChar()) && ch < 127.toChar() }

            // A header that the request already has with a non-empty value wins over the
            // provider's value. Empty results are never added.
            if (!name.isEmpty() &&
                (request.header(name) == null || request.header(name)!!.isEmpty()) &&
                value != null && !value.isEmpty()
            ) {

                builder.addHeader(name, value)
            }
        }

        return chain.proceed(builder.build())
    }

    interface Header {
        val name: String?
        val value: String?
    }
}
