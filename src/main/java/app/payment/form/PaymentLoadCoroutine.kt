/*
 * Fills in a default payment message from the user's preferred name once user info is fetched. The
 * message is cut to the length the payment type allows, and is used only when no message is set
 * yet.
 */
package app.payment.form

import app.payment.ui2.PaymentUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nb.features.payment.R as PaymentResources

class PaymentLoadCoroutine(private val presenter: PaymentFormPresenter) {
    suspend fun load() {
        // A failed fetch is caught here and skips the rest, leaving the message unchanged.
        val result = runCatching {
            presenter.userService.fetchUserInfo()
        }
        if (result.isSuccess) {
            val user = result.getOrThrow()
            // Presenter and view state are read and written on the main dispatcher.
            withContext(Dispatchers.Main) {
                val payment = presenter.transfer.type
                val variant = presenter.variant
                val account = presenter.transfer.to
                val priority = presenter.transfer.speed
                val maxLength = presenter.paymentVariant.getMessageType(payment, variant, account, priority)
                var message: String? = null
                val name = user.preferredName?.name
                if (name != null) {
                    val trimmedName = PaymentUtils.stripErrorPrefix(
                        name,
                        variant
                    ).trim { it <= ' ' }
                    message = presenter.stringProvider.getFormattedString(
                        PaymentResources.string.Payments_DefaultMessage_mobile,
                        trimmedName
                    )
                    // For example, with a max length of 10, a 14-character message keeps only its
                    // first 10 characters.
                    if (message.length > maxLength) {
                        message = message.substring(0, maxLength)
                    }
                }
                if (message != null && (presenter.paymentData.message.isNullOrEmpty())) {
                    presenter.updateMessage(message)
                }
            }
        }
    }
}
