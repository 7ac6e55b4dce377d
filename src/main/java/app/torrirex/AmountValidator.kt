/*
 * Validates the amount typed into an input field for a TorriRex deposit or withdrawal, reading the
 * account, limits and settlement account from the presenter it is bound to. resolve returns the
 * first failing check as an error Status, or NONE when every check passes or the field is empty.
 */
package app.torrirex

import app.factories.NumberFormats
import app.payments.accounts.Product
import app.signing.DepositTransfer
import app.ui.util.DecimalInput
import com.cydalia.ncc.NccInputField
import faq.model.common.uitoolkit.R

public class AmountValidator(presenter: TorriRexTransferPresenter) : NccInputField.ErrorLogic {
    public val presenter: TorriRexTransferPresenter
    init {
        this.presenter = presenter
    }

    /**
     * Checks run in order: withdrawal floor, deposit ceiling, settlement balance. A redemption
     * gets only the first check; every other transfer type gets the last two.
     */
    override fun resolve(nccInputField: NccInputField): NccInputField.Status {
        var status: NccInputField.Status = NccInputField.Status.NONE

        try {
            // Unparseable text throws NumberFormatException, caught below; the requireNotNull
            // calls throw IllegalArgumentException, which is not caught here.
            val amount = DecimalInput.parseDecimal(nccInputField.getTextString())
            val depositAccount = requireNotNull(presenter.depositAccount)
            val torriRex = requireNotNull(presenter.torriRex)

            // Check if balance is after next withdrawal below the lowest allowed balance
            if (presenter.transferType === DepositTransfer.TransferType.FLEXI_DEPOSIT_REDEMPTION) {
                val balance = depositAccount!!.balance
                val remaining = balance!!.subtract(amount)
                // Example: balance 1000 and amount 900 leave 100, below a lowest allowed balance
                // of 200, so the withdrawal is rejected.
                if (remaining.compareTo(torriRex!!.lowestAllowedBalance) < 0) {
                    val errorText = presenter.stringProvider.getFormattedString(R.string.TorriRex_Withdrawal_AmountTooBig_Warning, NumberFormats.formatWithUnit(0, null, torriRex.lowestAllowedBalance))
                    status = NccInputField.Status(errorText, true)
                    return status
                }
            }


            // Check if deposit amount is higher than the balance limit
            val isDeposit = presenter.transferType !== DepositTransfer.TransferType.FLEXI_DEPOSIT_REDEMPTION
            // Example: balance 9000 plus amount 2000 gives 11000, above a highest allowed balance
            // of 10000, so the deposit is rejected.
            if (isDeposit && depositAccount!!.balance!!.add(amount).compareTo(torriRex.highestAllowedBalance) > 0) {
                val errorText = presenter.stringProvider.getFormattedString(R.string.TorriRex_Deposit_AmountTooBig_Warning,
                        NumberFormats.formatWithUnit(0, null, torriRex.highestAllowedBalance))
                status = NccInputField.Status(errorText, true)
                return status
            }
            val settlementAccount: Product? = presenter.settlementAccount
            // With no settlement account chosen, this check is skipped.
            if (isDeposit && settlementAccount != null && amount!!.compareTo(settlementAccount.balance!!) > 0) {

                // Return error when settlement account does not have enough balance to settle the amount
                val errorText = presenter.stringProvider.getString(R.string.TorriRex_Insufficient_Balance_Warning)
                status = NccInputField.Status(errorText, true)
                return status
            }
        } catch (ex: NumberFormatException) {

            // Non-empty input that can't be parsed is invalid
            if (nccInputField.getTextLength() > 0) {
                // An empty field keeps status NONE, so a blank input shows no error.
                status = NccInputField.Status(presenter.stringProvider.getString(R.string.TorriRex_Bad_Input_Warning), true)
            }
        }
        return status
    }
}
