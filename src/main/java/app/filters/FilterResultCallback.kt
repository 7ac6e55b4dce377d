/*
 * One callable type, where kind chooses among four unrelated behaviours. Kinds 0 and 1 act as
 * fragment-result listeners taking a request key and a result Bundle. Kind 0 stores a selected
 * "before" date on a CommunicationFilterFragment. Kind 1 shows an error snackbar on an
 * InsightsFragment. Kind 2 and any other kind act as composable bodies taking a Composer and an
 * Int, and render EditEmailDescription or showLeftToPayAmount with target. A target of the wrong
 * type throws ClassCastException when invoked.
 */
package app.filters

import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import app.compose5.EditEmailDescription
import app.disturbance.showLeftToPayAmount
import app.ui.util.ErrorMessages
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R
import nb.features.messages.view.CommunicationFilterFragment
import nb.features.pfm.insights.view.InsightsFragment
import java.time.LocalDate

class FilterResultCallback private constructor(private val kind: Int, private val target: Any) : (Any?, Any?) -> Any? {

    /**
     * The first argument is dropped; only kind and target are kept.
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
                ((if (Build.VERSION.SDK_INT >= 33) result.getSerializable("EXTRA_FILTER_SELECTED_DATE_BEFORE", LocalDate::class.java) else result.getSerializable("EXTRA_FILTER_SELECTED_DATE_BEFORE") as? LocalDate) as LocalDate?).also {
                    (target as CommunicationFilterFragment).run {
                        selectedDateBefore = it
                        // Writing the value back into the arguments makes them carry the latest
                        // choice, so the filter text can be rebuilt from them later.
                        requireArguments().putSerializable("EXTRA_FILTER_SELECTED_DATE_BEFORE", selectedDateBefore)
                        updateFilterDateText()
                    }
                }
            }
            1 -> {
                first as String
                val result = second as Bundle
                // Only result code 3 shows the error snackbar; every other code, including the 0
                // returned for an absent key, is ignored.
                when(result.getInt("result_insights_consent_key")) {
                    3 -> {
                        (target as InsightsFragment).apply {
                            val snackbar = SnackbarBuilder(view, 0)
                            snackbar.asError()
                            snackbar.message = ErrorMessages.create(R.string.error_default, requireContext(), getString(R.string.error_error_core_unknown))
                            snackbar.show()
                        }
                    }
                    else -> Unit
                }
            }
            2 -> {
                val composer = first as Composer
                // The incoming Int is only type-checked; the constant 1 is passed on in its place.
                second as Int
                // As a @Composable lambda it compiles to the (Composer, Int) function called here.
                val content: @Composable () -> Unit = { EditEmailDescription(target as Modifier) }
                val restart = content as (Composer, Int) -> Unit
                restart(composer, 1)  // updateChangedFlags(1) == 1
            }
            else -> {
                val composer = first as Composer
                second as Int
                // As a @Composable lambda it compiles to the (Composer, Int) function called here.
                val content: @Composable () -> Unit = { showLeftToPayAmount(target as String) }
                val restart = content as (Composer, Int) -> Unit
                restart(composer, 1)  // updateChangedFlags(1) == 1
            }
        }
        // Every kind returns Unit, so callers get no result.
        return Unit
    }
}
