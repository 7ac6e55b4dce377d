/*
 * Shows a failed loan load as a single error row, and resets the summary to the loan name without
 * balance or number when no section title is shown.
 */
package loans

import I8.e_2
import nb.common.networking.rest.ServiceError
import com.cydalia.ncc.R as NccR

internal class LoanErrorConsumer(
    private val presenter: LoanPresenter,
    private val loanName: String,
    private val showTitle: Boolean
) : e_2<Throwable> {
    override fun accept(throwable: Throwable) {
        if (!showTitle) {
            presenter.view.showSavingsUpdate(loanName, null, null)
        }
        // A missing error message becomes an empty string, so the error row still renders.
        val error = ServiceError.fromThrowable(throwable).error
        presenter.view.setItems(
            listOf(
                Triple(
                    error ?: "",
                    NccR.raw.ncc_error,
                    NccR.drawable.ncc_error_large
                )
            )
        )
    }
}
