/*
 * Turns VPP PIN credentials into the cipher result from the card PIN service, using the stored pin
 * string. Any NoSuchAlgorithmException propagates to the caller.
 */
package app.trading

import app.card2.VppPinCredentials
import app.cards2.CardDetailsPresenter
import func.throwing.ThrowingFunction
import java.security.NoSuchAlgorithmException

class VppPinMapper : ThrowingFunction<VppPinCredentials, Any?> {
    @JvmField
    var service: Any? = null

    @JvmField
    var pin: Any? = null

    @Throws(NoSuchAlgorithmException::class)
    override fun apply(vppPin: VppPinCredentials): Any? {
        return (service as CardDetailsPresenter).cardPinService.createCipher(vppPin, pin as String)
    }
}
