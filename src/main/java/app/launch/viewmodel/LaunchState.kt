/*
 * Sealed set of launch outcomes: waiting, finish, error, or Launch, which carries optional
 * periods, period settings and budget identity.
 */
package app.launch.viewmodel

import pfm.data.FinancialPeriod
import pfm.data.PeriodSettings

sealed class LaunchState {
    data object Waiting : LaunchState()
    data object Finish : LaunchState()
    data object Error : LaunchState()
    data class Launch(
        val periods: List<FinancialPeriod>?,
        val profile: PeriodSettings?,
        val budgetId: String?,
        val budgetName: String?
    ) : LaunchState()
}
