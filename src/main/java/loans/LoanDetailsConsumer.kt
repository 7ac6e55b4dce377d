/*
 * Builds the detail rows for one loaded product and loan and hands them to the presenter's view in
 * a single setItems call. Most rows are pairs of a label string resource and a formatted value,
 * while a loan whose id matches the placeholder id gets one empty-state triple instead. The
 * showTitle flag chooses between adding a section header row and updating the summary with name,
 * balance and number.
 */
package loans

import I8.e_2
import adapter.BankHeaderItem
import app.factories.formatPercent
import app.factories.formatWithSymbol
import app.loan2.LoanAccount
import app.product2.TinkProduct
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import com.cydalia.ncc.R as NccR

/**
 * Account id that marks a placeholder loan, which is shown as the empty-state row instead of
 * details.
 */
private const val DEFAULT_LOAN_ID = "DEFAULT_LOAN_ID"

internal class LoanDetailsConsumer(
    private val presenter: LoanPresenter,
    private val loanName: String,
    private val showTitle: Boolean
) : e_2<Pair<TinkProduct, LoanAccount>> {
    override fun accept(pair: Pair<TinkProduct, LoanAccount>) {
        val product = pair.first
        val loan = pair.second
        val items = mutableListOf<Any>()
        // The balance is read once for the presenter's variant and reused by both the summary and
        // the balance row.
        val balance = product.getBalanceFor(presenter.variant)
        if (showTitle) {
            BankHeaderItem(
                R.string.Loans_LoanData_SectionTitle,
                NccR.attr.ncc_primaryBackground
            ).also(items::add)
        } else {
            presenter.view.showSavingsUpdate(loanName, balance, product.rawNumber)
        }
        if (loan.accountId == DEFAULT_LOAN_ID) {
            Triple(
                R.string.PFM_HH_Loans_NoDetails,
                NccR.raw.ncc_empty,
                NccR.drawable.ncc_empty
            ).also(items::add)
        } else {
            (R.string.Loans_LocalNumber_DetailsTitle to product.rawNumber).also(items::add)
            (R.string.G_Name to loanName).also(items::add)
            balance?.let {
                (R.string.Loans_Balance_DetailsTitle to formatWithSymbol(null, it)).also(items::add)
            }
            // Amounts are shown as absolute values, so a negative paid amount appears positive; a
            // null field leaves its row out.
            loan.amortized?.abs()?.let {
                (R.string.Loans_Paid_DetailsTitle to formatWithSymbol(null, it)).also(items::add)
            }
            loan.initialBalance?.abs()?.let {
                (R.string.Loans_DrawnAmount_DetailsTitle to formatWithSymbol(null, it)).also(items::add)
            }
            loan.interest?.let {
                (R.string.Loans_InterestRate_DetailsTitle to formatPercent(it)).also(items::add)
            }
            loan.monthlyAmortization?.abs()?.let {
                (R.string.Loans_InstalmentAmount_DetailsTitle to formatWithSymbol(null, it)).also(items::add)
            }
            loan.initialDate?.let {
                (R.string.Loans_FirstDrawDownDate_DetailsTitle to DateFormatter.getInstance().format(it)).also(items::add)
            }
            loan.loanDetails?.getApplicants()?.let {
                (R.string.Loans_Owner_DetailsTitle to StringBuilder()
                    .apply {
                        // Applicants are joined one per line, and the separator is empty before
                        // the first name, so there is no leading newline.
                        var separator = ""
                        it.forEach { name ->
                            append(separator)
                            append(name)
                            separator = "\n"
                        }
                    }).also(items::add)
            }
        }
        // The order in which rows were added is the order they are displayed.
        presenter.view.setItems(items)
    }
}
