/*
 * Maps an enrolment response into a deferred push-tokenize step. It reads the payment network,
 * encrypted OTP and card details, builds a TokenRequest, and returns it in an ActionLoad around a
 * mode-0 ProvisioningTask. The card must come through the public constructor, because apply casts
 * walletData to Card.
 */
package app.tasks2

import app.card2.Card
import app.googlepay.EnrolmentDetails
import app.googlepay.GooglePayEnrolmentResponse
import func.throwing.ThrowingFunction
import app.rx.maybe.ActionLoad
import app.tapandpay.model.TokenRequest
import kotlin.text.Charsets

class ProductDetailsMapper : ThrowingFunction<Any, Any> {
    val context: Any
    var walletData: Any? = null

    constructor(context: ProvisioningContext, walletData: Card) {
        this.context = context
        this.walletData = walletData
    }

    // The library constructor and members (the CameraX encoder-profiles role) are in
    // ProductDetailsMapperLibraryArms; its factory builds the mapper through this constructor.
    internal constructor(context: Any) {
        this.context = context
    }

    override fun apply(enrolmentDetails: Any): Any {
        enrolmentDetails as GooglePayEnrolmentResponse
        val tokenService = context as ProvisioningContext
        val encryptedOtp = enrolmentDetails.encryptedOtp.toByteArray(Charsets.UTF_8)
        // PAYMENT_NETWORK_A gives 3 and PAYMENT_NETWORK_B gives 4, the same for both values; any
        // other network throws NoWhenBranchMatchedException and fails the chain.
        val tokenServiceProvider = when (enrolmentDetails.paymentNetwork) {
            EnrolmentDetails.PAYMENT_NETWORK_A -> 3
            EnrolmentDetails.PAYMENT_NETWORK_B -> 4
            else -> throw NoWhenBranchMatchedException()
        }
        val network = when (enrolmentDetails.paymentNetwork) {
            EnrolmentDetails.PAYMENT_NETWORK_A -> 3
            EnrolmentDetails.PAYMENT_NETWORK_B -> 4
            else -> throw NoWhenBranchMatchedException()
        }
        val activity = tokenService.activity
        val card = walletData as Card
        val productKey = "Cards_Household_CardDetails_ProductId_${card.productCode}"
        // A product code of X1 looks up the string resource
        // Cards_Household_CardDetails_ProductId_X1; a missing resource (identifier 0) or null
        // resources leaves an empty string.
        val cvc = activity.resources?.getIdentifier(productKey, "string", activity.packageName)?.takeIf { it != 0 }?.let { activity.resources.getString(it) } ?: ""
        val pan = card.getCardNumber() as String
        return ActionLoad(ProvisioningTask(tokenService, TokenRequest(network, tokenServiceProvider, encryptedOtp, pan, cvc, null), 0))
    }
}
