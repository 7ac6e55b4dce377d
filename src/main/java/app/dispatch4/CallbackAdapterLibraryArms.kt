// Members of app.dispatch4.CallbackAdapter merged in by R8 from library internals, moved out verbatim because they
// compile only inside those libraries: Google datatransport's CctTransportBackend HTTP send (send) and compose
// ui-graphics' Rgb colour-space transfer function (transfer). No app code hands a CallbackAdapter to either.
// Also CameraX's future utilities (Futures.transformVoidFuture: the CallbackToFutureAdapter resolver attachCompleter,
// over its minified forwarder app.core.ResultForwarder); no app code uses CallbackAdapter as a Resolver.
package app.dispatch4

import app.colorspace.ColorSpaceUtils
import app.colorspace.RgbColorSpace
import colorspace.TransferFunction
import backend.CctTransportBackend
import com.google.firebase.encoders.EncodingException

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.accounts.CallbackHandler2
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason
import app.budget.select.ActionHandler
import app.core.ResultForwarder
import app.dialogs.DialogResultListener
import app.directdebit.edit.AgreementEditPresenterImpl
import app.directdebit4.AgreementDetailFragment
import app.executors.ExecutorProvider
import util.concurrent.ListenableFuture
import app.insights.InsightsPresenter
import app.loans2.LoansPresenter
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductList
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import disposables.DisposableHelper
import app.rx.helpers.SchedulerHelper
import app.ui5.AgreementFragment
import func.throwing.ThrowingFunction
import logging.Logger
import model.ResponseParser
import nb.common.config.FeatureFlag
import nb.features.loans.view.v2.LoanProductOverviewFragment
import nb.features.pfm.insights.view.InsightsFragment
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class CallbackAdapterLibraryArms(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : TransferFunction, CallbackToFutureAdapter.Resolver<Any?> {

    /**
     * Completes the completer when the target future finishes. directExecutor runs the forwarder
     * on the completing thread. The returned string serves only as the adapter's debug tag.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val forwarder = ResultForwarder(2, completer)
        val executor = ExecutorProvider.directExecutor()
        val future = this.target as ListenableFuture<*>
        future.addListener(forwarder, executor)
        return "transformVoidFuture [" + future + "]"
    }

    // Posts the gzip-compressed request body; failures while writing it map to 500 or 400 responses.
    fun send(request: CctTransportBackend.HttpRequest): CctTransportBackend.HttpResponse {
        val backend = this.target as CctTransportBackend
        val loggable = Log.isLoggable("TRuntime." + "CctTransportBackend", 4)
        val url = request.url
        if (loggable) {
            String.format("Making request to: %s", url)
        }
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms. The read timeout comes from the backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed here. A 301, 302 or 307 goes back to the caller with the
        // Location URL.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        // This header must match the GZIPOutputStream wrapping of the body below.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // ConnectException and UnknownHostException are subclasses of IOException, so they must
        // stay ahead of its clause. Every early return carries a wait of 0.
        try {
            // The inner use closes the gzip stream first, which writes its trailer before the
            // connection stream is closed.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    backend.dataEncoder.encode(request.body, BufferedWriter(OutputStreamWriter(stream)))
                }
            }
        } catch (e: ConnectException) {
            Logger.error("CctTransportBackend")
            return CctTransportBackend.HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            Logger.error("CctTransportBackend")
            return CctTransportBackend.HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            Logger.error("CctTransportBackend")
            return CctTransportBackend.HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            Logger.error("CctTransportBackend")
            return CctTransportBackend.HttpResponse(400, null, 0L)
        }
        // Reading the code completes the request. An I/O error here is not caught and goes to the
        // caller.
        val responseCode = connection.responseCode
        if (Log.isLoggable("TRuntime." + "CctTransportBackend", 4)) {
            String.format("Status Code: %d", responseCode)
        }
        Logger.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        Logger.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // Any code other than 200 that is not a redirect returns without reading the body. For
        // example, 503 gives HttpResponse(503, null, 0).
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return CctTransportBackend.HttpResponse(responseCode, null, 0L)
            }
            val inputStream = connection.inputStream
            val response = inputStream.use {
                // The body is decompressed only when the server declares gzip, even though gzip
                // was requested.
                val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // Only waitMillis is kept from the parsed body.
                    val waitMillis = ResponseParser.parse(BufferedReader(InputStreamReader(stream))).waitMillis
                    CctTransportBackend.HttpResponse(responseCode, null, waitMillis)
                }
            }
            return response
        }
        // A redirect without a Location header makes the URL constructor throw.
        val location = connection.getHeaderField("Location")
        return CctTransportBackend.HttpResponse(responseCode, URL(location), 0L)
    }

    override fun transfer(value: Double): Double {
        @Suppress("UNUSED_VARIABLE")
        val referenceValues = ColorSpaceUtils.referenceValues
        return ColorSpaceUtils.evaluate(this.target as RgbColorSpace, value)
    }
}
