package app.payment.ui

import app.loan.invoice.Bank
import mvp.BaseView

/**
 * The bank selection screen that BeneficiaryPresenter drives: it lists the banks and reports the
 * one the user picked.
 */
interface BankSelectionView : BaseView {

    /** Shows or hides the loading indicator. */
    fun setLoading(enable: Boolean)

    /** Replaces the listed rows. */
    fun showItems(items: List<Any>)

    /** Shows that the bank list could not be loaded, in place of the rows. */
    fun showBankListError()

    /** Hands the picked bank back to the screen that opened the selection. */
    fun showSelectedBank(bank: Bank)
}
