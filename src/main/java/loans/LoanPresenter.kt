package loans

import app.loan2.LoanAccount
import app.product2.TinkProduct
import app.mvp.BasePresenter
import app.savings.ui.SavingsView
import app.tink.TinkRepository
import nb.common.config.AppVariant

class LoanPresenter(
    internal val tinkService: TinkRepository,
    internal val variant: AppVariant
) : BasePresenter<SavingsView>() {
    private val store = G8.a_2()

    override fun destroy() {
        store.e()
    }

    /** The Tink service the screen loads its product and loan from. */
    val repository: TinkRepository get() = tinkService

    /** The subscriptions of this screen's loads; disposed with the presenter. */
    val disposables: G8.a_2 get() = store

    fun showLoading(loading: Boolean) {
        view.setLoading(loading)
    }

    /** Shows the loaded product and loan; [showTitle] lists a section header instead of filling the summary. */
    fun showLoan(loanName: String, showTitle: Boolean, result: Pair<TinkProduct, LoanAccount>) {
        LoanDetailsConsumer(this, loanName, showTitle).accept(result)
    }

    fun showError(loanName: String, showTitle: Boolean, error: Throwable) {
        LoanErrorConsumer(this, loanName, showTitle).accept(error)
    }

    companion object {
        /**
         * A single default-constructed account is shared by every presenter through the companion.
         */
        internal val emptyLoan = LoanAccount()

        /** The placeholder a product without loan details is shown with. */
        val DEFAULT_DETAILS: LoanAccount get() = emptyLoan
    }
}
