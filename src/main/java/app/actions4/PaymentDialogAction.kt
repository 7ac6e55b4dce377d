/*
 * Runs one of four deferred actions chosen by taskId, casting the untyped source and payload to
 * what that branch needs. Id 0 asks the loan management view model to edit a loan. Id 1 logs a
 * card-payments button interaction and opens a repay transfer for a card. Id 2 shows a modal
 * bottom sheet from a coroutine, and any other id shows a confirmation dialog. If a value does not
 * match its cast, invoking throws ClassCastException.
 */
package app.actions4

import android.os.Bundle
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.card2.Card
import app.loan.Loan
import app.ratingprompt.SheetShowCoroutine
import androidx.compose.material.ModalBottomSheetState
import card.settings.MicroWebAppsPresenter
import com.cydalia.ncc.ConfirmationDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R
import nb.features.tink_common.enrol.view.TinkConsentFragment

class PaymentDialogAction(
    val taskId: Int,
    val taskSource: Any,
    val taskPayload: Any,
) : () -> Unit {
    override fun invoke() {
        when (taskId) {
            0 -> {
                (taskSource as LoanManagementViewModel).editLoan(taskPayload as Loan)
                return
            }


            1 -> {
                Analytics.trackInteraction("card-payments", componentType = InteractionEvent.ComponentType.BUTTON, null)
                val microWebAppsPresenter = taskSource as MicroWebAppsPresenter
                microWebAppsPresenter.cardActions().openRepayTransfer((taskPayload as Card).id)
                return

            }

            2 -> {
                // Returns right away, because the sheet is shown asynchronously inside the
                // coroutine launched on the given scope.
                val listItemModel = taskPayload as ModalBottomSheetState
                (taskSource as CoroutineScope).launch(
                    block = { SheetShowCoroutine(listItemModel)(this) }
                )
            }

            else -> {
                // Here taskSource is the dialog text, and the dialog is shown on the parent
                // fragment manager of the payload fragment.
                val icon = R.drawable.uitk_ok
                val ti = taskSource as String
                val newInstance = ConfirmationDialog()
                val bundle = Bundle()
                bundle.putInt("dialog_icon", icon)
                bundle.putString("dialog_text", ti)
                bundle.putString("confirmation_dialog_request_key", null)
                newInstance.arguments = bundle
                newInstance.show(
                    (taskPayload as TinkConsentFragment)
                        .parentFragmentManager, "TinkBankConnectionRemoved"
                )
                return
            }


        }
    }
}
