/*
 * View contract: receives the set of payment actions to show.
 */
package payment.buttons

import mvp.BaseView
import app.billing.PaymentAction
import java.util.EnumSet

interface PaymentButtonsView : BaseView {

    fun showActions(actions: EnumSet<PaymentAction>)
}
