package app.signing

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * A transfer into or out of a flexible deposit account. Sent with the amount, account and
 * direction; the created transfer comes back with its number and the id of the signing order that
 * confirms it.
 */
class DepositTransfer(
    @SerializedName("amount") val amount: BigDecimal?,
    @SerializedName("deposit_account_id") val depositAccountId: String,
    @SerializedName("type") val transferType: TransferType?,
) {
    @SerializedName("confirmation_id")
    var confirmationId: String? = null
        private set

    @SerializedName("transfer_number")
    var transferNumber: String? = null
        private set

    /** Redemption takes money out of the deposit; top-up puts money in. */
    enum class TransferType {
        FLEXI_DEPOSIT_REDEMPTION,
        FLEXI_DEPOSIT_TOPUP,
    }
}
