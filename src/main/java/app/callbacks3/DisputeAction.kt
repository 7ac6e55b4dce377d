/*
 * Handles dispute-screen actions chosen by what. It can open a date picker for a form item,
 * publish an attachment from a summary item, or pass arg2 to a callback held in arg1. The picker
 * branch first clears the item's error. It then shows a picker limited to the last two years. A
 * DateSelectedListener writes the chosen date back through the form view model.
 */
package app.callbacks3

import android.net.Uri
import app.welleza.groundsofdispute.GroundsOfDisputeItem
import app.welleza.groundsofdispute.GroundsOfDisputeSummaryViewModel
import app.display.Displayable
import app.ui.items.ProviderStateItem
import app.ui6.DatePickerController
import java.time.LocalDate
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment

/**
 * This zero-argument action is dispatched on `what`. Branches 0 and 1 serve the dispute screens,
 * and Koin's lazy single-instance arm is in DisputeActionLibraryArms.kt.
 */
class DisputeAction(val what: Int, val arg1: Any, val arg2: Any) : () -> Unit {
    override fun invoke() {
        when (what) {
            0 -> {
                arg1 as GroundsOfDisputeFormFragment
                val viewModel = arg1.formViewModel

                arg2 as GroundsOfDisputeItem
                // false marks this clear as not coming from a user click, unlike the focus
                // listener and DeferredTask, which pass true.
                viewModel.clearItemError(arg2.id, false)

                // When parseValueAsDate returns null the picker opens on today; otherwise it opens
                // on the item's stored date.
                arg1.requireActivity().also { activity ->
                    (arg2.parseValueAsDate() ?: LocalDate.now()).let { defaultDate ->
                        DatePickerController(
                            0,
                            activity = activity,
                            initialDate = defaultDate,
                            onSelectedDateListener = DateSelectedListener(arg1, arg2),
                        ).apply {
                            // Selectable dates reach from two years back up to today
                            setMinDate((LocalDate.now().minusYears(2)..LocalDate.now()).start)
                            setMaxDate((LocalDate.now().minusYears(2)..LocalDate.now()).endInclusive)
                        }.also {
                            it.show()
                        }
                    }
                }
            }
            1 -> {
                arg1 as GroundsOfDisputeSummaryViewModel

                arg2 as GroundsOfDisputeItem
                // The attachment is published as a uri and file-info pair. Nothing is set when
                // fileInfo is null.
                val uri = Uri.parse(arg2.value)
                val fileInfo = arg2.fileInfo

                if (uri != null && fileInfo != null) {
                    arg1.attachments.value = uri to fileInfo
                }
            }
            2 -> {
                (arg1 as (ProviderStateItem) -> Unit)(arg2 as ProviderStateItem)
            }
            3 -> {
                (arg1 as (Displayable) -> Unit)(arg2 as Displayable)
            }
            // Any other what is Koin's single-instance creation lambda, in DisputeActionLibraryArms.kt.
        }
    }
}
