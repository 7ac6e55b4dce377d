package loantopup

import loans.LoanDetails
import mvp.BasePresenter
import java.math.BigDecimal

/**
 * The loan top-up flow's presenter, started for the loan with id [loanId]. When the loan's
 * details arrive the loan, its name, amount and the titles of its terms are stored here and shown
 * on the view; [loaded] is set after that. The top-up kind, what is picked ([selectedTitles]) and
 * how the state is updated belong to the screen's own presenter.
 */
abstract class LoanTopupPresenter(@JvmField val loanId: String) : BasePresenter<LoanTopupView>() {
    var loan: LoanDetails.Loan? = null
    var loanName: String? = null
    var amount: BigDecimal? = null

    /** The titles of the loan's terms. */
    val titles: MutableList<String> = ArrayList()
    var loaded: Boolean = false

    /** The kind of top-up this flow makes. */
    abstract val topupType: TopupType

    /** Updates the flow's state after a change. */
    abstract fun updateState()

    /** The titles currently picked among [titles]. */
    abstract fun selectedTitles(): List<String>

    /** A kind of top-up, with the string resource of its title. */
    interface TopupType {
        val titleRes: Int
    }

    companion object {
        /** The title the view shows for [type]. */
        @JvmStatic
        fun titleFor(type: TopupType): Int = type.titleRes
    }
}
