/*
 * Shows a non-cancelable dialog with messageRes. Continue passes the emitter and cardSide to
 * PaymentTypeClickListener, and Cancel passes the emitter to SupportDialogClickListener.
 */
package googlepay

import F8.p_2
import S8.b_2
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import cards.CardType
import app.cydalia.internal.SupportDialogClickListener
import faq.model.common.uitoolkit.R

class EnrollDialogAction(
    val deps: EnrollmentDeps,
    @StringRes val messageRes: Int,
    val cardSide: CardType
) : p_2<CardType> {

    override fun a(emitter: b_2.a_2<CardType>) {
        AlertDialog.Builder(deps.activity).apply {
            // Not cancelable
            setCancelable(false)
            setMessage(messageRes)
            setPositiveButton(R.string.G_Continue, PaymentTypeClickListener(emitter, cardSide))
            setNegativeButton(R.string.G_Cancel, SupportDialogClickListener(2, emitter))
        }.create().show()
    }

}
