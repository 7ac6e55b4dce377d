/*
 * Runs one of three click handlers chosen by id, casting both payloads to what that branch
 * expects. Id 0 calls a permissions callback through the shared 500 ms click throttle. Id 1 passes
 * an insurance's details link to a string callback. Any other id logs a show-more event and opens
 * a service for a monthly summary period.
 */
package app.compose.content

import app.analytics2.Analytics
import app.compose.callbacks.BoundCallback
import app.compose.click.ClickThrottle
import app.insurance.SelnovikInsurance
import app.model2.AccessPermissions
import app.period.SummaryState
import kotlin.jvm.functions.Function1
import monthlysummary.MonthlySummaryFragment

class ActionableInsightsAction(
    val id: Int,
    val payLoad1: Any,
    val payLoad2: Any,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> {
                val callback = BoundCallback(
                    2,
                    payLoad1 as Function1<AccessPermissions, Unit>,
                    payLoad2 as AccessPermissions
                )
                // Ignores clicks that follow the previous one within 500 ms.
                if (System.currentTimeMillis() - ClickThrottle.lastClickTime >= 500L) {
                    callback.invoke()
                }
                // The time is recorded even when a click was ignored. With the previous click long
                // past, taps at 0, 300 and 600 ms run only the first, because each later gap is
                // 300 ms.
                ClickThrottle.lastClickTime = System.currentTimeMillis()
            }

            1 -> {
                val insurance = payLoad2 as SelnovikInsurance
                (payLoad1 as Function1<String, Unit>).invoke(insurance.detailsLink)
            }

            else -> {
                Analytics.trackEvent(
                    "ActionableInsights-MonthlySummary-ShowMore",
                    "show monthly summary"
                )
                val f = (payLoad1 as MonthlySummaryFragment)
                f.analyticsTracker.createServiceForUrl(
                    f.requireContext(),
                    (payLoad2 as SummaryState.Data).period
                )
            }

        }
    }
}
