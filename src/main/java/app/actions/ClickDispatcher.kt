/*
 * Handles clicks for two screens, chosen by mode, with a payload whose type depends on the mode.
 * Mode 0 continues the cross-border payment, passing whether the own-transfer switch in the
 * payload binding is visible. Any other mode builds a share message from the payload product's
 * name and number.
 */
package app.actions

import android.view.View
import app.crossborder.CrossBorderPaymentPresenter2
import app.product2.TinkProduct
import base.BaseFragment
import faq.model.common.uitoolkit.R
import payment.crossborder.views.PaymentFormBinding
import tink.product.ui.ProductSummaryFragment

class ClickDispatcher(val owner: BaseFragment, val payload: Any, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val f = owner as CrossborderPaymentInfoFragment
                val p = f.presenter as CrossBorderPaymentPresenter2
                // True only for VISIBLE; INVISIBLE and GONE both pass false.
                p.onContinue(((payload as PaymentFormBinding).owntransferSwitchPayment.getVisibility() == View.VISIBLE))
            }

            else -> {
                val f = owner as ProductSummaryFragment
                val p = payload as TinkProduct
                // Name and number fill the resource's format arguments in that order.
                f.share(f.getString(R.string.Account_ShareMessage, p.name, p.number))
            }
        }
    }
}
