package app.billing

import androidx.navigation.NavDestination
import app.appbar.HostViewState
import nl.PfmPeriodSummary
import app.flow2.BaseSearchOption

/*
 * Shared body for several small lambdas; [signatureIndex] selects which one [invoke] runs.
 */
class SelectorLambda(val signatureIndex: Int) : (Any?) -> Any? {
    /**
     * Indices 4 and above all read HostViewState.id.
     */
    override fun invoke(p1: Any?): Any? = when (signatureIndex) {
        0 -> {
            true
        }
        1 -> {
            p1 as BaseSearchOption
            // A null viewId skips e0 and yields false, because null == true is false.
            p1.viewId == "beneficiary" || (p1.viewId?.e0("product") == true)
        }
        2 -> {
            p1 as NavDestination
            val parent = p1.c
            // A destination with no parent yields null. The parent is returned only when the two
            // compared values match.
            if (parent == null || parent.g.c != p1.b.e) null else parent
        }
        3 -> {
            val summary = p1 as PfmPeriodSummary
            // Only NullPointerException and IllegalArgumentException from validate() turn into
            // false. Other exceptions propagate.
            try {
                summary.validate()
                true
            } catch (e: NullPointerException) {
                false
            } catch (e: IllegalArgumentException) {
                false
            }
        }
        else -> {
            (p1 as HostViewState).id
        }
    }
}
