package loantopup

import mvp.BaseView

/** The loan top-up screen that [LoanTopupPresenter] drives. */
interface LoanTopupView : BaseView {
    /** Shows the loan: the title of the top-up kind, its name, its formatted amount (null: none) and the titles picked. */
    fun showLoanDetails(title: Int, loanName: String?, amount: String?, selectedTitles: List<String>)

    /** The loan could not be loaded. */
    fun showLoadError()
}
