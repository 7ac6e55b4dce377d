/*
 * Callable of the same shape as FilterResultCallback, where kind picks the behaviour. Kind 0 takes
 * the selected topics from a result Bundle and stores them on a CommunicationFilterFragment. Kind
 * 1 makes an InsightsFragment's presenter refresh. Kind 2 and any other kind act as composable
 * bodies that render EditEmailScreen or showAccountTotals with target. Every kind returns Unit.
 */
package app.filters

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import app.compose5.EditEmailScreen
import app.disturbance.showAccountTotals
import app.insights.InsightsPresenter
import app.transactionlist.AccountTotalsListItem
import app.contactinfo.viewmodel.ContactInfoViewModel
import nb.features.messages.view.CommunicationFilterFragment
import nb.features.pfm.insights.view.InsightsFragment

class FragmentResultCallback private constructor(private val kind: Int, private val target: Any) : (Any?, Any?) -> Any? {

    /**
     * Only kind and target are stored; the leading Int is discarded.
     */
    constructor(ignored: Int, kind: Int, target: Any) : this(kind, target)

    constructor(kind: Int, fragment: Fragment) : this(kind, fragment as Any)

    override fun invoke(
        first: Any?,
        second: Any?
    ): Any? {
        when (kind) {
            0 -> {
                first as String
                val result = second as Bundle
                // The result must contain the topics list; an absent key makes !! throw
                // NullPointerException.
                result.getStringArrayList("EXTRA_FILTER_SELECTED_TOPICS")!!.also {
                    (target as CommunicationFilterFragment).run {
                        currentCommunicationTopicsFilter = it
                        // A copy is stored in the arguments, so the arguments do not share the
                        // list instance held in the property.
                        requireArguments().putStringArrayList("EXTRA_FILTER_SELECTED_TOPICS", ArrayList(currentCommunicationTopicsFilter))
                        updateFilterTopicsText()
                    }
                }
            }
            1 -> {
                first as String
                // The Bundle is only type-checked; any result triggers the refresh, whatever it
                // contains.
                second as Bundle
                (target as InsightsFragment).apply {
                    (presenter as InsightsPresenter).onPullToRefresh()
                }
            }
            2 -> {
                val composer = first as Composer
                // The changed-flags Int is ignored, and a fixed 1 is passed to the body instead.
                second as Int
                // As a @Composable lambda it compiles to the (Composer, Int) function called here.
                val content: @Composable () -> Unit = { EditEmailScreen(target as ContactInfoViewModel) }
                val restart = content as (Composer, Int) -> Unit
                restart(composer, 1)  // updateChangedFlags(1) == 1
            }
            else -> {
                val composer = first as Composer
                second as Int
                // As a @Composable lambda it compiles to the (Composer, Int) function called here.
                val content: @Composable () -> Unit = { showAccountTotals(target as AccountTotalsListItem) }
                val restart = content as (Composer, Int) -> Unit
                restart(composer, 1)  // updateChangedFlags(1) == 1
            }
        }
        return Unit
    }
}
