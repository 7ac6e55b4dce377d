package app.payment.ui

import adapter.ViewHolderBase
import com.cydalia.ncc.NccInputField

/**
 * The nickname row (layout recipient_nickname_input_item, an NccInputField). FieldBinder attaches
 * the listeners and restores the text.
 */
class NickNameHolder : ViewHolderBase<NickNameItem>() {

    val nickNameEditText: NccInputField
        get() = itemView as NccInputField

    override fun initViews() {
    }

    override fun bind(item: NickNameItem) {
        if (nickNameEditText.textString != item.name) {
            nickNameEditText.setText(item.name)
        }
    }
}
