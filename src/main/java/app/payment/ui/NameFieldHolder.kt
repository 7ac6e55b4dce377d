package app.payment.ui

import adapter.ViewHolderBase
import com.cydalia.ncc.NccInputField

/**
 * The recipient-name row (layout recipient_name_input_item, an NccInputField). The listeners are
 * attached by ItemBinder; bind only fills the field from the item.
 */
class NameFieldHolder : ViewHolderBase<RecipientItem>() {

    fun getNameField(): NccInputField = itemView as NccInputField

    override fun initViews() {
    }

    override fun bind(item: RecipientItem) {
        val field = getNameField()
        if (field.textString != item.name) {
            field.setText(item.name)
        }
    }
}
