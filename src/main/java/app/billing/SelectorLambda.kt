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
            // A null viewId skips startsWith and yields false, because null == true is false.
            p1.viewId == "beneficiary" || (p1.viewId?.startsWith("product") == true)
        }
        2 -> {
            p1 as NavDestination
            val parent = p1.parent
            // A destination with no parent yields null. The parent is returned only when this
            // destination is the parent's start destination.
            if (parent == null || parent.startDestinationId != p1.id) null else parent
        }
        3 -> {
            val summary = p1 as PfmPeriodSummary
            // Only NullPointerException and IllegalArgumentException from perform() turn into
            // false. Other exceptions propagate.
            try {
                summary.perform()
                true
            } catch (e: NullPointerException) {
                false
            } catch (e: IllegalArgumentException) {
                false
            }
        }
        else -> {
            // The app bar's icon resource id, which AppBarViewModel.setResources sets.
            (p1 as HostViewState).appBarIconRes
        }
    }
}
