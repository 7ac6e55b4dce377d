package payment

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * An internal request used to create a payment request.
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
data class CreatePaymentRequest(
    @SerializedName("amount")
    private val amount: BigDecimal,
    @SerializedName("currency")
    private val currency: String,
    @SerializedName("destinations")
    private val destinations: List<PaymentDestination>,
    @SerializedName("execution_date")
    private val executionDate: String? = null,
    @SerializedName("market")
    private val market: Market,
    @SerializedName("payment_scheme")
    private val paymentScheme: PaymentScheme?,
    @SerializedName("recipient_name")
    private val recipientName: String,
    @SerializedName("remittance_information")
    private val remittanceInformation: RemittanceInformation,
    @SerializedName("source_message")
    private val sourceMessage: String? = null
){
    /**
     * The printed prefix differs from the class name, so log searches must use the printed prefix.
     */
    override fun toString() = "TinkCreatePaymentRequest(amount=" + this.amount + ", currency=" + this.currency + ", destinations=" + this.destinations + ", executionDate=" + this.executionDate + ", market=" + this.market + ", paymentScheme=" + this.paymentScheme + ", recipientName=" + this.recipientName + ", remittanceInformation=" + this.remittanceInformation + ", sourceMessage=" + this.sourceMessage + ")"

    /**
     * Uses the same fields in the same order as equals, so equal requests hash alike. A null
     * executionDate, paymentScheme or sourceMessage adds 0. Update both methods together when
     * adding a field.
     */
    override fun hashCode(): Int {
        var result: Int
        result = amount.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + destinations.hashCode()
        result = 31 * result + (executionDate?.hashCode() ?: 0)
        result = 31 * result + market.hashCode()
        result = 31 * result + (paymentScheme?.hashCode() ?: 0)
        result = 31 * result + recipientName.hashCode()
        result = 31 * result + remittanceInformation.hashCode()
        result = 31 * result + (sourceMessage?.hashCode() ?: 0)
        return result
    }

    /**
     * Amounts compare with BigDecimal equality, which counts scale, so 10.0 and 10.00 make two
     * requests unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreatePaymentRequest) return false

        if (this.amount != other.amount) return false
        if (this.currency != other.currency) return false
        if (this.destinations != other.destinations) return false
        if (this.executionDate != other.executionDate) return false
        if (this.market != other.market) return false
        if (this.paymentScheme != other.paymentScheme) return false
        if (this.recipientName != other.recipientName) return false
        if (this.remittanceInformation != other.remittanceInformation) return false
        if (this.sourceMessage != other.sourceMessage) return false

        return true
    }

}
