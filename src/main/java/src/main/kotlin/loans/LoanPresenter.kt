package loans

import app.loan2.LoanAccount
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

    companion object {
        /**
         * A single default-constructed account is shared by every presenter through the companion.
         */
        internal val emptyLoan = LoanAccount()
    }
}
