package app.payment.list

import app.call.ConferenceClient
import app.dispatch4.UnconfirmedPaymentsPresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import nb.features.payment.overview.view.UnconfirmedPaymentsFragment
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Background work picked by kind; target must be of the class that kind casts to.
 * Kind 1 is the token refresh thread of a [ConferenceClient] (started by applySession when the
 * session token expires): at half the token's lifetime it asks the conference for a new token,
 * until stopThreads interrupts it. A failed refresh counts as a connection loss.
 * Kind 0 is the sign button of an [UnconfirmedPaymentsFragment]: the selected payments go into a
 * confirmation order, which the signing screen then signs (ActivityResultHandler kind 0 completes it).
 */
class BackgroundTask(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            0 -> signSelected(target as UnconfirmedPaymentsFragment)
            1 -> refreshTokens(target as ConferenceClient)
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }

    private fun signSelected(fragment: UnconfirmedPaymentsFragment) {
        val presenter = fragment.presenter as UnconfirmedPaymentsPresenter
        val ids = presenter.payments.filter { it.isSelected }.mapNotNull { (it as? PaymentItem2)?.paymentId() }
        presenter.paymentService.confirmPayments(ids)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                presenter.paymentListener = result
                presenter.view().showDetails(result)
                presenter.view().showTitle(result.orderId)
            }, { error -> presenter.view().showText(error.message) })
    }

    private fun refreshTokens(client: ConferenceClient) {
        while (!Thread.currentThread().isInterrupted) {
            try {
                Thread.sleep(client.ttl_ * 1000L / 2)
            } catch (e: InterruptedException) {
                return
            }
            val url = client.baseUrl + "/conferences/" + client.conferenceId_ + "/refresh_token"
            try {
                client.http_!!.newCall(ConferenceClient.buildEmptyPost(url)).execute().use { response ->
                    val body = response.body?.string()
                    if (!response.isSuccessful || body == null) {
                        client.onConnectionLost()
                        return@use
                    }
                    val json = JSONObject(body)
                    if (json.getString("status") == "success") {
                        // Losses are counted while consecutive, so a refreshed token starts over.
                        client.tries_ = 0
                        client.setToken(json.getJSONObject("result").getString("token"))
                    } else {
                        client.onConnectionLost()
                    }
                }
            } catch (e: IOException) {
                client.onConnectionLost()
            } catch (e: JSONException) {
                client.onConnectionLost()
            }
        }
    }
}
