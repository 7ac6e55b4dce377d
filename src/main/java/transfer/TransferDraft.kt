package transfer

import android.content.Context
import androidx.annotation.StringRes
import app.loan.invoice.Transfer
import java.time.LocalDate

/**
 * An own transfer as the form hands it to its success step: the payment to send, plus its message,
 * which may still be a string resource that needs a Context to become text.
 */
class TransferDraft(
    val payment: Transfer,
    val message: Message? = null
) {
    /** The due date of [payment]; null when it has none or it can't be parsed. */
    val dueDate: LocalDate?
        get() = payment.dueDate

    /** A copy of [payment], so the caller may change it without touching the draft. */
    fun toPayment(): Transfer = Transfer(payment)

    /** The message text of a draft: typed text, or a string resource. */
    sealed class Message {
        abstract fun resolve(context: Context): String

        class Text(val text: String) : Message() {
            override fun resolve(context: Context): String = text
        }

        class Resource(@StringRes val resId: Int) : Message() {
            override fun resolve(context: Context): String = context.getString(resId)
        }
    }
}
