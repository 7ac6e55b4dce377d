package app.welleza.ui

import android.view.View
import com.cydalia.ncc.NccInputField

/**
 * Focus listener of a contact-information field: once the user goes into the field to correct it,
 * the item's error is dropped and the field's error text cleared.
 */
class FieldFocusListener(
    private val field: NccInputField,
    private val item: ContactInfoItem
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus && item.error != null) {
            item.error = null
            field.clearError()
        }
    }
}
