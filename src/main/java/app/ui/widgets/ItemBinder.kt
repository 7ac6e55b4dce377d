/*
 * Binds a view holder to its item for one of two view types fixed at construction. Type 0 wires an
 * advice panel's call-to-action to open the help page. Any other type hands a recipient name field
 * to a RecipientFragment, sets its length limit and listeners, and restores a saved name, an error
 * and focus from the fragment's state. Both branches cast the host and the holder, so a host class
 * that does not match the view type throws ClassCastException.
 */
package app.ui.widgets

import android.text.InputFilter
import app.debug.SystemUtils
import adapter.ViewHolderBase
import app.fragment.BaseMvpFragment
import app.payment.form.PaymentFormPresenter2
import app.payment.ui.EditorActionListener
import app.payment.ui.NameFieldHolder
import app.payment.ui.PayFocusListenerB
import app.payment.ui.RecipientItem
import app.payment.ui.SwitchFocusListener
import app.payment.ui.ValueTextWatcher
import app.ui.accounts.AdvicePanelDelegate
import app.ui.tasks.PendingViewAction
import com.cydalia.ncc.NccPanel
import nb.features.payment.pay.view.RecipientFragment
import payments.beneficiary.cutoffMinutes
import app.payments.accounts.FalseAccountSwitch

class ItemBinder(val host: BaseMvpFragment<*, *>, val viewType: Int) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, value: Any?) {
        val owner = host
        val type = viewType
        when (type) {
            0 -> {
                adapterItem as AdvicePanelDelegate
                value as FalseAccountSwitch?
                (adapterItem.itemView as NccPanel).onCtaClicked = HelpPageClickHandler(owner as ProductsFragment)
            }
            else -> {
                val nameItem = value as RecipientItem?
                adapterItem as NameFieldHolder
                val nameField = adapterItem.getNameField()
                val recipient = owner as RecipientFragment
                // The field and item are stored on the fragment before the null check, so a
                // missing field still overwrites the fragment's references.
                recipient.recipientNameField = nameField
                recipient.nameInputItem = nameItem
                if (nameField == null) return
                val crossborder = recipient.crossborderPayment
                // The field's filters are set to one LengthFilter. Its maximum comes from
                // cutoffMinutes applied to the fragment's config, feature flags and crossborder
                // flag.
                nameField.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(cutoffMinutes(recipient.config, recipient.featureFlags, crossborder))
                    )
                )
                nameField.setOnFocusChangeListener(SwitchFocusListener(0, recipient))
                nameField.setOnEditorActionListener(EditorActionListener(recipient, 0))
                nameField.addTextWatcher(ValueTextWatcher(recipient))
                nameField.addFocusChangeListener(PayFocusListenerB(recipient))
                val inputItem = recipient.nameInputItem ?: return

                // A non-empty saved name wins: it goes to the presenter, the field and the input
                // item. Otherwise, text already in the field is pushed only to the presenter.
                val savedName = recipient.savedRecipientName
                if (savedName != null && savedName.length != 0) {
                    (recipient.presenter as PaymentFormPresenter2).setName(savedName)
                    nameField.setText(savedName)
                    inputItem.name = savedName
                } else if (nameField.textString.length > 0) {
                    (recipient.presenter as PaymentFormPresenter2).setName(nameField.textString)
                }
                val reference = inputItem.reference
                if (reference != null) {
                    nameField.setError(reference)
                }
                if (inputItem.editable) {
                    nameField.requestInputFocus()
                    // Focus is requested at once, and a further PendingViewAction is posted to run
                    // 200 ms later.
                    nameField.postDelayed(PendingViewAction(4, nameField), 200L)
                }
            }
        }
    }
}
