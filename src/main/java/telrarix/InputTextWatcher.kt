/*
 * Routes each text change to a presenter, with kind choosing the screen: 0 stores the text as the
 * meeting booking reason and refreshes the confirm state, any other value sets the payment
 * recipient nickname. dispatch is cast unchecked, so it must match the kind.
 */
package telrarix

import app.meeting.booking2.TelraRixPresenter2
import app.fragment.BaseMvpFragment
import nb.features.payment.pay.view.RecipientFragment
import app.payment.form.PaymentFormPresenter2
import app.ui6.SimpleTextWatcher

class InputTextWatcher(
        private val dispatch: BaseMvpFragment<*, *>,
        private val kind: Int
) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                val presenter2 = (dispatch as TelraRixFragment).presenter as TelraRixPresenter2
                presenter2.reason = s.toString()
                presenter2.refreshConfirmState()
            }

            else -> {
                val recipientFragment = dispatch as RecipientFragment
                val presenter = (recipientFragment.presenter as PaymentFormPresenter2)
                presenter.setNickname(s.toString())
                val nicknameItem = recipientFragment.nicknameInputItem
                // Writes the item's name only when it differs from the typed text.
                if (nicknameItem != null && nicknameItem.name != s.toString()) {
                    nicknameItem.name = s.toString()
                }
            }
        }
    }
}
