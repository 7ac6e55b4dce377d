package app.callbacks3

import android.net.Uri
import app.welleza.groundsofdispute.GroundsOfDisputeItem
import app.welleza.groundsofdispute.GroundsOfDisputeSummaryViewModel
import app.display.Displayable
import app.di14.SingleInstance
import app.source.InstanceSource
import app.ui.items.ProviderStateItem
import app.ui6.DatePickerController
import java.time.LocalDate
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment

/**
 * This zero-argument action is dispatched on `what`. Branches 0 and 1 serve the dispute screens,
 * and the last branch lazily initialises a SingleInstance.
 */
class DisputeAction(val what: Int, val arg1: Any, val arg2: Any) : () -> Unit {
    override fun invoke() {
        when (what) {
            0 -> {
                arg1 as GroundsOfDisputeFormFragment
                val viewModel = arg1.formViewModel

                arg2 as GroundsOfDisputeItem
                // The error is cleared before the picker opens, marked as not user-initiated.
                viewModel.clearItemError(arg2.id, false)

                arg1.requireActivity().also { activity ->
                    (arg2.parseValueAsDate() ?: LocalDate.now()).let { defaultDate ->
                        DatePickerController(
                            0,
                            context = activity,
                            defaultDate = defaultDate,
                            callback = DateSelectedListener(arg1, arg2),
                        ).apply {
                            // Selectable dates reach from two years back up to today
                            minDate = (LocalDate.now().minusYears(2)..LocalDate.now()).start
                            maxDate = (LocalDate.now().minusYears(2)..LocalDate.now()).endInclusive
                        }.also {
                            it.show()
                        }
                    }
                }
            }
            1 -> {
                arg1 as GroundsOfDisputeSummaryViewModel

                arg2 as GroundsOfDisputeItem
                val uri = Uri.parse(arg2.value)
                val fileInfo = arg2.fileInfo

                // Nothing is emitted unless the item carries file info.
                if (uri != null && fileInfo != null) {
                    arg1.attachments.j(uri to fileInfo)
                }
            }
            2 -> {
                (arg1 as (ProviderStateItem) -> Unit)(arg2 as ProviderStateItem)
            }
            3 -> {
                (arg1 as (Displayable) -> Unit)(arg2 as Displayable)
            }
            else -> {
                (arg1 as SingleInstance).also {
                    // The initializer runs only while the instance is null, so later calls reuse
                    // the first result.
                    if (it.instance == null) {
                        it.instance = it.initializer(arg2 as InstanceSource)
                    }
                }
            }
        }
    }
}
