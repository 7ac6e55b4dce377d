/*
 * Fragment-result and Compose callback taking two arguments, with tag selecting what they mean.
 * Tag 0, set by the string constructor, renders WebContent for the stored text with the given
 * Composer; tag 1 reads a selected date from a result Bundle into a CommunicationFilterFragment;
 * any other tag reports settings-wizard completion to an InsightsFragment's presenter.
 */
package app.ui.actions

import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import app.insights.InsightsPresenter
import nb.features.messages.view.CommunicationFilterFragment
import nb.features.pfm.insights.view.InsightsFragment
import java.time.LocalDate
import androidx.compose.runtime.Composer
import runtime.ComposeUtils

class ResultCallback : (Any, Any) -> Any? {
    @JvmField val tag: Int
    @JvmField val act: Any

    constructor(tag: Int, fragment: Fragment) {
        this.tag = tag
        act = fragment
    }

    constructor(content: String, flags: Int) {
        tag = 0
        act = content
    }

    override fun invoke(p1: Any, p2: Any): Any = when( tag ) {
        0 -> {
            val composer = p1 as Composer
            val changed: Int = ComposeUtils.updateChangedFlags( 1 )
            // As a @Composable lambda it compiles to the (Composer, Int) function called here.
            val content: @Composable () -> Unit = { WebContent( this.act as String ) }
            ( content as (Composer, Int) -> Unit )( composer, changed )
            Unit
        }
        1 -> {
            val bundle = p2 as Bundle
            var date: LocalDate? = null
            // API 33 added the typed getSerializable; older releases use the untyped call with a
            // safe cast, so a value that is not a date becomes null.
            if (Build.VERSION.SDK_INT >= 33) {
                date = bundle.getSerializable("EXTRA_FILTER_SELECTED_DATE_AFTER", LocalDate::class.java)
            } else {
                date = bundle.getSerializable("EXTRA_FILTER_SELECTED_DATE_AFTER") as? LocalDate
            }

            val fragment = this.act as CommunicationFilterFragment
            fragment.selectedDateAfter = date
            // Writes the new date, possibly null, back into the fragment arguments so they match
            // the selection before the filters refresh.
            fragment.requireArguments().putSerializable("EXTRA_FILTER_SELECTED_DATE_AFTER", fragment.selectedDateAfter)
            fragment.refreshFilters()
            Unit
        }
        else -> {
            val bundle = p2 as Bundle
            val completed = bundle.getBoolean( "SETTINGS_WIZARD_COMPLETED_RESULT_SAVED", false )
            val fragment = this.act as InsightsFragment
            // A missing flag counts as not completed; only a completed wizard also triggers a
            // pull-to-refresh after onboarding is handled.
            if (completed) {
                (fragment.presenter as InsightsPresenter).handleOnboarding(true)
                (fragment.presenter as InsightsPresenter).onPullToRefresh()
            } else {
                (fragment.presenter as InsightsPresenter).handleOnboarding(false)
            }
            Unit
        }
    }
}
