/*
 * Builds the response for one request in an interceptor chain. It runs the request-side calls on
 * the chain's exchange, then gets a response builder, stamps it with the request and the send and
 * receive times, and attaches a body. When the exchange flags an IOException from the request
 * side, that exception is held back so the response is still read. If reading then fails as well,
 * the held exception is thrown with the read failure suppressed into it.
 */
package Uq

import okhttp3.Response
import okhttp3.Interceptor
import cr.w_2
import java.io.IOException
import java.net.ProtocolException

/** Makes a network call to the server. */
class b_2 : Interceptor {
  @Throws(IOException::class)
  override fun a(chain: g_2): Response {
    // The chain must carry an exchange; a null there throws NullPointerException before anything
    // is sent.
    val exchange = chain.d!!
    val request = chain.e
    val requestBody = request.d
    // Taken before any request-side call, so k spans the whole send phase, while l is taken after
    // the builder is read.
    val sentRequestMillis = System.currentTimeMillis()

    var responseBuilder: Response.a_2? = null
    var sendRequestException: IOException? = null
    try {
      exchange.e(request)
      val methodDoesNotBufferHeaders = f_2.a(request.b)
      val codec = exchange.d
      val connection = exchange.a

      if (methodDoesNotBufferHeaders && requestBody != null) {
        // With 'Expect: 100-continue', read the server's answer first; if it already answered,
        // the body isn't sent.
        if ("100-continue".equals(request.a("Expect"), ignoreCase = true)) {
          try {
            codec.h()
          } catch (e: IOException) {
            exchange.d(e)
            throw e
          }
          // A null result leaves responseBuilder null, so the branch below sends the body.
          responseBuilder = exchange.c(true)
        }

        if (responseBuilder == null) {
          val contentLength = requestBody.a()
          val bufferedRequestBody = w_2.a(exchange.a_2(codec.d(request, contentLength), contentLength))
          requestBody.c(bufferedRequestBody)
          bufferedRequestBody.close()
        } else {
          connection.g(exchange, true, false, null)
          if (exchange.f.g == null) {
            codec.b().k()
          }
        }
      } else {
        connection.g(exchange, true, false, null)
      }

      try {
        codec.a()
      } catch (e: IOException) {
        exchange.d(e)
        throw e
      }
    } catch (e: IOException) {
      // Wq.a_2 failures are never held back; they leave at once.
      if (e is Wq.a_2) {
        throw e
      }
      // A failure the exchange has tracked is kept while the response is still read.
      if (!exchange.e) {
        throw e
      }
      sendRequestException = e
    }

    try {
      if (responseBuilder == null) {
        responseBuilder = exchange.c(false)!!
      }

      responseBuilder.a = request
      responseBuilder.e = exchange.f.e
      responseBuilder.k = sentRequestMillis
      responseBuilder.l = System.currentTimeMillis()
      var response = responseBuilder.a()

      var code = response.d
      // Code 101 is in neither test. Only one more builder is read, so 103 followed by 200 returns
      // the 200, but two informational replies in a row return the second.
      if (code == 100 || (code in 102..199)) {
        responseBuilder = exchange.c(false)!!
        responseBuilder.a = request
        responseBuilder.e = exchange.f.e
        responseBuilder.k = sentRequestMillis
        responseBuilder.l = System.currentTimeMillis()
        response = responseBuilder.a()
        code = response.d
      }

      response = response.n()
          .apply { g = exchange.b(response) }
          .a()

      if ("close".equals(response.a.a("Connection"), ignoreCase = true) ||
          "close".equals(response.i("Connection"), ignoreCase = true)
      ) {
        exchange.d.b().k()
      }

      // A null body counts as length -1 and passes. A 204 whose body reports 12 throws "HTTP 204
      // had non-zero Content-Length: 12".
      return if (code == 204 || code == 205) {
        val body = response.g
        val contentLength = body?.a() ?: -1L
        if (contentLength > 0) {
          throw ProtocolException(
              "HTTP $code had non-zero Content-Length: ${body?.a()}"
          )
        }
        response
      } else {
        response
      }
    } catch (e: IOException) {
      if (sendRequestException != null) {
        sendRequestException.addSuppressed(e)
        throw sendRequestException
      }
      throw e
    }
  }
}
