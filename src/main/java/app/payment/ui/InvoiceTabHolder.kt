package app.payment.ui

import adapter.ViewHolderBase
import com.cydalia.nb.R
import com.cydalia.ncc.NccInputField
import giro.GiroType

/**
 * The giro tab of the Danish recipient form (layout recipient_invoice_tab): the giro type's code
 * ([FieldState.kind], 0 for none, else the [GiroType] ordinal + 1), the reference ([FieldState.title])
 * and the creditor number ([FieldState.text]). RecipientFragment's registry binder hands the typed
 * text to the presenter.
 */
class InvoiceTabHolder : ViewHolderBase<FieldState>() {

    val typeField: NccInputField
        get() = itemView.findViewById(R.id.giro_type)

    val referenceField: NccInputField
        get() = itemView.findViewById(R.id.payment_id)

    val creditorField: NccInputField
        get() = itemView.findViewById(R.id.creditor)

    override fun initViews() {
    }

    override fun bind(item: FieldState) {
        // A code still being typed (no known type yet) stays as typed.
        if (kindOf(typeField.textString) != item.kind) {
            typeField.setText(if (item.kind > 0) GiroType.entries[item.kind - 1].code else "")
        }
        if (referenceField.textString != (item.title ?: "")) {
            referenceField.setText(item.title ?: "")
        }
        if (creditorField.textString != (item.text ?: "")) {
            creditorField.setText(item.text ?: "")
        }
    }

    companion object {
        /** The [FieldState.kind] of a typed giro type [code]. */
        fun kindOf(code: String): Int = GiroType.fromCode(code)?.let { it.ordinal + 1 } ?: 0
    }
}
