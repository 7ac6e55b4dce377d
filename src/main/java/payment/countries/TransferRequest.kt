package payment.countries

import app.loan.invoice.AccountType
import app.loan.invoice.CrossBorder
import app.loan.invoice.PaymentSpeed
import app.loan.invoice.PaymentType
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The body of a payment-fees request: the cross-border transfer to be priced, with the same field
 * names as a stored transfer.
 */
data class TransferRequest(
    @SerializedName("amount")
    val amount: BigDecimal,
    @SerializedName("cross_border")
    val crossBorder: CrossBorder,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("exchange_rate")
    val exchangeRate: BigDecimal,
    @SerializedName("from_account_number_type")
    val fromAccountNumberType: AccountType,
    @SerializedName("from_currency")
    val fromCurrency: String,
    @SerializedName("speed")
    val speed: PaymentSpeed,
    @SerializedName("to")
    val to: String,
    @SerializedName("to_account_number_type")
    val toAccountNumberType: AccountType,
    @SerializedName("to_currency")
    val toCurrency: String,
    @SerializedName("transfer_currency")
    val transferCurrency: String,
    @SerializedName("type")
    val type: PaymentType,
)
