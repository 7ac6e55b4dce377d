/*
 * Fills the shared banks list with a header item followed by each given bank, then passes the
 * whole list to onResult.
 */
package app.payment.form

import adapter.DetailItem
import adapter.KeyedSingleDetail
import app.cydalia.internal.ActionHandler
import app.loan.invoice.Bank
import faq.model.common.uitoolkit.R

class BankListCallback(
    val banks: MutableList<DetailItem>,
    val onResult: ActionHandler,
    val selectedBank: Bank,
    val isDomestic: Boolean,
    val isEditable: Boolean
) : (List<Bank>) -> Unit {
    override fun invoke(bankList: List<Bank>) {
        banks.add(KeyedSingleDetail(R.string.G_Category_lban_se))
        for (bank in bankList) {
            // Only the bank equal to selectedBank is enabled, while primary is the same for every
            // bank; items are appended, so each call adds another header.
            bank.enabled = bank == selectedBank
            bank.primary = isDomestic || !isEditable
            banks.add(bank)
        }
        onResult(banks)
    }
}
