package app.payment.ui

import android.widget.CompoundButton
import app.payment.form.PaymentFormPresenter2
import nb.features.payment.pay.view.RecipientFragment

/**
 * The "save to recipients list" switch: the row item keeps the state for rebinding, and the
 * presenter then checks the name against the saved beneficiaries when saving.
 */
class SaveRecipientToggleListener(
    val fragment: RecipientFragment,
    val item: BooleanHolder,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        item.value = isChecked
        (fragment.presenter as PaymentFormPresenter2).checkNameUnique = isChecked
    }
}
