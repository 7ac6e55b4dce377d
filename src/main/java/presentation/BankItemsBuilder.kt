package presentation

import adapter.KeyedSingleDetail
import app.loan.invoice.Bank
import faq.model.common.uitoolkit.R

/**
 * Adds the bank section to the payment type list and shows it: a header, then every bank. Only the
 * preselected bank is marked, and the banks may be picked when the third-party choice may (a new
 * payment, or one not preset to PG/BG), as app.payment.form.BankListCallback does for the form.
 */
class BankItemsBuilder(
    val items: MutableList<Any>,
    val showTypes: (List<Any>) -> Unit,
    val preselectedBank: Bank?,
    val isNewPayment: Boolean,
    val isTypePreset: Boolean,
) : (List<Bank>) -> Unit {

    override fun invoke(banks: List<Bank>) {
        items.add(KeyedSingleDetail(R.string.G_Category_lban_se))
        for (bank in banks) {
            bank.isSelected = bank == preselectedBank
            bank.isGrouped = isNewPayment || !isTypePreset
            items.add(bank)
        }
        showTypes(items)
    }
}
