package accounts.widget

import I8.e_2
import homescreen.HomeScreenAnalytics

/**
 * A consumer that is called if the balances could not be retrieved and reports this error.
 */
object TotalBalancesErrorLogger : e_2<Throwable> {
    /**
     * Only logs; the balance totals are left as they were.
     */
    override fun accept(error: Throwable) {
        HomeScreenAnalytics.trackContentError("getting total balances failed", error)
    }
}
