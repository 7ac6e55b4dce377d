/*
 * When a is called, asks TapAndPay for the token status of cardIndex and hardwareId using the
 * stored Google API client. A TokenRefCallback wrapping the given callback receives the result.
 */
package app.payment.tokens

class TokenRequestSource (private val client: TapAndPayClients, private val cardIndex: Int,
                          private val hardwareId: String): F8.p_2<Int> {

    override fun a(callback: S8.b_2.a_2<Int>) {
        client.tapAndPay
                .getTokenStatus(client.googleApi, cardIndex, hardwareId)
                .setResultCallback(TokenRefCallback(callback))
    }

}
