/*
 * Holds the two use cases, a scope built from Dispatchers.Main, and the applicationType shared by
 * LoanApplicationLookup and LoanApplicationTypeLoader.
 */
package app.loans

import accounts.widget.AbstractScreenBase
import app.loanapplication.LoanApplicationView
import app.coroutine.F_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import timeline.LoanServicesFilter
import timeline.TimelineUrlResolver

class LoanApplicationsViewModel(
    val getLoanApplicationsUseCase: LoanServicesFilter,
    val getLoanApplicationTargetUrlUseCase: TimelineUrlResolver
) : AbstractScreenBase<LoanApplicationView>() {
    val scope = F_2.a(Dispatchers.Main)
    var loadJob: Job? = null
    /**
     * Stays uninitialized until a lookup matches an item, and an item with a null type stores an
     * empty string.
     */
    lateinit var applicationType: String

    override fun destroy() {
        F_2.b(scope, null)
    }
}
