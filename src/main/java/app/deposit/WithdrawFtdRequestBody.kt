/*
 * Request body for a withdrawal, carrying the transfer amount and currency plus the target account
 * number and currency. Every field is private and is named in the payload by its SerializedName.
 */
package app.deposit

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class WithdrawFtdRequestBody(
    @SerializedName("transfer_amount") private val transferAmount: BigDecimal,
    @SerializedName("transfer_currency") private val transferCurrency: String,
    @SerializedName("target_account_number") private val targetAccountNumber: String,
    @SerializedName("target_currency") private val targetCurrency: String
)
