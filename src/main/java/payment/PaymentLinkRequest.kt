package payment

import com.google.gson.annotations.SerializedName
/**
 * An internal request for a payment link.
 * @property id The payment request id.
 * @property market The market of the payment account holder.
 * @property locale The locale of the user.
 * @property state Developer defined string.
 * @property inputProvider Identifier of the provider.
 * @property inputUserName The username of the user.
 */
data class PaymentLinkRequest(
    @SerializedName("payment_request_id")
    private val id: String,
    @SerializedName("market")
    private val market: Market,
    @SerializedName("locale")
    private val locale: String?,
    @SerializedName("redirect_uri")
    private val redirectUri: String = "app://bankapp.example/tinklinkpis",
    @SerializedName("state")
    private val state: String,
    @SerializedName("input_provider")
    private val inputProvider: String?,
    @SerializedName("input_username")
    private val inputUserName: String? = null
){
    /**
     * The printed prefix differs from the class name and includes redirectUri even when it is the
     * default.
     */
    override fun toString() = "TinkPaymentLinkRequest(id=" + this.id + ", market=" + this.market + ", locale=" + this.locale + ", redirectUri=" + this.redirectUri + ", state=" + this.state + ", inputProvider=" + this.inputProvider + ", inputUserName=" + this.inputUserName + ")"

    /**
     * A null locale, inputProvider or inputUserName adds 0. The field order matches equals.
     */
    override fun hashCode(): Int {
        var result: Int
        result = id.hashCode()
        result = 31 * result + market.hashCode()
        result = 31 * result + (locale?.hashCode() ?: 0)
        result = 31 * result + redirectUri.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + (inputProvider?.hashCode() ?: 0)
        result = 31 * result + (inputUserName?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares redirectUri and state too, so requests for the same payment with different state
     * strings are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentLinkRequest) return false

        if (this.id != other.id) return false
        if (this.market != other.market) return false
        if (this.locale != other.locale) return false
        if (this.redirectUri != other.redirectUri) return false
        if (this.state != other.state) return false
        if (this.inputProvider != other.inputProvider) return false
        if (this.inputUserName != other.inputUserName) return false

        return true
    }

}
