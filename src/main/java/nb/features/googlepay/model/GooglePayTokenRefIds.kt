package nb.features.googlepay.model

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

/**
 * The Google Pay token references of one card: its network and the references of its debit and
 * credit sides, either of which may be absent.
 */
data class GooglePayTokenRefIds(
    @b_2("payment_network")
    val paymentNetwork: PaymentNetwork,
    @b_2("debit_token_reference_ids")
    val debitTokenRefIds: List<String>?,
    @b_2("credit_token_reference_ids")
    val creditTokenRefIds: List<String>?
) : ActionCallback {
    /**
     * Only the network is required; the reference lists may be missing.
     */
    override fun perform() {
        Objects.requireNonNull(paymentNetwork)
    }
}
