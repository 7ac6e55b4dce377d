package app.payment.list

import app.call.ConferenceClient
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Background work picked by kind; target must be of the class that kind casts to.
 * Kind 1 is the token refresh thread of a [ConferenceClient] (started by applySession when the
 * session token expires): at half the token's lifetime it asks the conference for a new token,
 * until stopThreads interrupts it. A failed refresh counts as a connection loss.
 */
class BackgroundTask(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            1 -> refreshTokens(target as ConferenceClient)
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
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
