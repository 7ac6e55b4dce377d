package payment

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Objects

/**
 * The response to an internal request used to create a payment request.
 * @property id The payment request id.
 * @property amount The amount to pay.
 * @property currency The currency to pay.
 * @property destinations Accounts to transfer money to.
 * @property executionDate When to execute the transfer.
 * @property market The market of the payment.
 * @property paymentScheme Transfer type.
 * @property recipientName Name of the receiver.
 * @property remittanceInformation Information sent with the transfer.
 * @property sourceMessage Message sent with the transfer.
 */
data class CreatePaymentResponse(
        @SerializedName("id")
        val id: String,
        @SerializedName("amount")
        private val amount: BigDecimal,
        @SerializedName("currency")
        private val currency: String,
        @SerializedName("destinations")
        private val destinations: List<PaymentDestination>,
        @SerializedName("execution_date")
        private val executionDate: String?,
        @SerializedName("market")
        val market: Market,
        @SerializedName("payment_scheme")
        private val paymentScheme: PaymentScheme?,
        @SerializedName("recipient_name")
        private val recipientName: String,
        @SerializedName("remittance_information")
        private val remittanceInformation: RemittanceInformation,
        @SerializedName("source_message")
        private val sourceMessage: String? = null
): ActionCallback {
    // Fails with a NullPointerException when a required field was left empty by deserialization.
    override fun perform() {
        // Only non-null fields are checked. executionDate, paymentScheme and sourceMessage may be
        // null and are skipped. Only the destinations list itself is checked; its elements are not
        // validated here.
        Objects.requireNonNull(amount)
        Objects.requireNonNull(currency)
        Objects.requireNonNull(destinations)
        Objects.requireNonNull(id)
        Objects.requireNonNull(market)
        Objects.requireNonNull(recipientName)
        Objects.requireNonNull(remittanceInformation)
    }

    /**
     * Fields print in alphabetical order rather than constructor order, so id follows
     * executionDate. The prefix differs from the class name.
     */
    override fun toString(): String {
        return "TinkCreatePaymentResponse(amount=" + this.amount + ", currency=" + this.currency + ", destinations=" + this.destinations + ", executionDate=" + this.executionDate + ", id=" + this.id + ", market=" + this.market + ", paymentScheme=" + this.paymentScheme + ", recipientName=" + this.recipientName + ", remittanceInformation=" + this.remittanceInformation + ", sourceMessage=" + this.sourceMessage + ")"
    }

    /**
     * Includes id, so the hash matches equals. For example, two responses with identical payment
     * data but different ids hash and compare as different.
     */
    override fun hashCode(): Int {
        var result: Int
        result = amount.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + destinations.hashCode()
        result = 31 * result + (executionDate?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + market.hashCode()
        result = 31 * result + (paymentScheme?.hashCode() ?: 0)
        result = 31 * result + recipientName.hashCode()
        result = 31 * result + remittanceInformation.hashCode()
        result = 31 * result + (sourceMessage?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreatePaymentResponse) return false

        // Amount equality is scale-sensitive, so 5.0 and 5.00 differ.
        if (this.amount != other.amount) return false
        if (this.currency != other.currency) return false
        if (this.destinations != other.destinations) return false
        if (this.executionDate != other.executionDate) return false
        if (this.id != other.id) return false
        if (this.market != other.market) return false
        if (this.paymentScheme != other.paymentScheme) return false
        if (this.recipientName != other.recipientName) return false
        if (this.remittanceInformation != other.remittanceInformation) return false
        if (this.sourceMessage != other.sourceMessage) return false

        return true
    }
}
