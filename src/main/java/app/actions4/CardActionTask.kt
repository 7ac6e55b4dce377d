/*
 * Runs one of two deferred UI actions chosen by taskId, casting the three untyped constructor
 * values to the types that branch expects. Id 0 passes a manage-option request and a loan to the
 * loan management view model. Any other id reports a card block result inside a CardBlockFragment.
 * Depending on the country index and card status, that result is a full-screen confirmation
 * dialog, a success snackbar, or nothing. If a value does not match the cast for the chosen id,
 * invoking throws ClassCastException.
 */
package app.actions4

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.card.CardRules
import app.card2.Card
import app.cards3.CardBlockFragment
import app.cards3.DismissDialogListener
import app.loan.ActionRequest
import app.loan.Loan
import com.cydalia.ncc.R
import com.cydalia.ncc.SnackbarBuilder

class CardActionTask(
    val taskSource: Any,
    val taskTarget: Any,
    val taskPayload: Any,
    val taskId: Int,
) : () -> Unit {
    override fun invoke() {
        when (taskId) {
            0 -> {
                return (taskSource as LoanManagementViewModel).selectManageOption(
                    taskTarget as ActionRequest,
                    taskPayload as Loan
                )

            }

            else -> {
                // Every non-zero id expects the fragment, a card id string and a card status, in
                // that order.
                val cardBlockFragment = taskSource as CardBlockFragment
                val countryCode = cardBlockFragment.countryProvider.countryIndex()
                val cardId = taskTarget as String
                val cardStatus = taskPayload as Card.CardStatus
                // Country index 3 with a card that CardRules does not mark as TietoEvry gets the
                // dialog. An ACTIVE status shows the global-usage info text, and any other status
                // shows the inactivate variant.
                if (countryCode == 3 && !CardRules.isTietoEvryCard(cardId)) {
                    val inflate =
                        cardBlockFragment.layoutInflater
                            .inflate(R.layout.ncc_full_screen_confirmation, null as ViewGroup?)
                    (inflate.findViewById<View>(R.id.confirmation_text) as TextView).setText(
                        if (cardStatus === Card.CardStatus.ACTIVE) faq.model.common.uitoolkit.R.string.Cards_Household_CardBlocking_UsageGlobal_Info
                        else faq.model.common.uitoolkit.R.string.Cards_Household_CardBlocking_UsageGlobal_Info_Inactivate
                    )
                    (inflate.findViewById<View>(R.id.confirmation_icon) as ImageView).setImageResource(
                        faq.model.common.uitoolkit.R.drawable.uitk_ok
                    )
                    // The dialog is not cancelable, so only the OK button's listener closes it.
                    AlertDialog.Builder(
                        cardBlockFragment.requireContext()
                    ).setView(inflate).setCancelable(false).setPositiveButton(
                        faq.model.common.uitoolkit.R.string.G_Ok,
                        DismissDialogListener()
                    ).create().show()
                    return
                } else if (cardStatus != Card.CardStatus.INACTIVE) {
                    val snackbarBuilder = SnackbarBuilder(
                        cardBlockFragment.view,
                        0
                    )
                    snackbarBuilder.setMessage(faq.model.common.uitoolkit.R.string.Card_Household_CardBlocking_ActivationSuccessful)
                    snackbarBuilder.show()
                    return
                } else
                    return

            }
        }
    }
}
