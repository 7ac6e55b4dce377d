package app.signing

import i7.b_2
import java.math.BigDecimal

/**
 * A transfer into or out of a flexible deposit account. Sent with the amount, account and
 * direction; the created transfer comes back with its number and the id of the signing order that
 * confirms it.
 */
class DepositTransfer(
    @b_2("amount") val amount: BigDecimal?,
    @b_2("deposit_account_id") val depositAccountId: String,
    @b_2("type") val transferType: TransferType?,
) {
    @b_2("confirmation_id")
    var confirmationId: String? = null
        private set

    @b_2("transfer_number")
    var transferNumber: String? = null
        private set

    /** Redemption takes money out of the deposit; top-up puts money in. */
    enum class TransferType {
        FLEXI_DEPOSIT_REDEMPTION,
        FLEXI_DEPOSIT_TOPUP,
    }
}
