/*
 * View callback that tells the payment widget group which of its six widgets to show.
 */
package garletra

import mvp.BaseView

interface PaymentWidgetGroupView : BaseView {
    fun showWidgets(showDirectDebits: Boolean, showEInvoices: Boolean, showBeneficiaries: Boolean, showTopup: Boolean, showSubscriptions: Boolean, showExpenses: Boolean)
}
