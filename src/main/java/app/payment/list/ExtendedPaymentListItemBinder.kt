/*
 * Binds a DetailsViewModel the way the base payment binder does, then adjusts the switch and the
 * container margin for two specific layout styles. Last, it sets the checked state from the model.
 */
package app.payment.list

import android.view.View
import android.view.ViewGroup
import com.cydalia.ncc.R

/**
 * Binds a [DetailsViewModel] to a container extending [com.cydalia.ncc.NccDoubleTextItem].
 */
open class ExtendedPaymentListItemBinder(manageEInvoices: Boolean) :
  PaymentListItemBinder<DetailsViewModel>(manageEInvoices) {

  /**
   * Declared final, so subclasses cannot change this binding order.
   */
  final override fun bind(paymentItem: DetailsViewModel) {
    super.bind(paymentItem)

    val nccDoubleNumberTextItem = textItem
          val hasLogo = paymentItem.hasLogo()

          val itemContainer = nccDoubleNumberTextItem.itemContainer
          if (itemContainer != null) {
            val switchContainer = nccDoubleNumberTextItem.switchContainer
            if (switchContainer != null) {
              val layout = nccDoubleNumberTextItem.layoutStyle
              // Only these two layout styles are adjusted. Without a logo the switch is visible
              // and the container gets the large start margin. With a logo the switch is gone and
              // the margin is 0.
              if (1735212863 == layout || 1735212864 == layout) {
                switchContainer.setVisibility(if (!hasLogo) View.VISIBLE else View.GONE)
                if (itemContainer.layoutParams is ViewGroup.MarginLayoutParams) {
                  val lp = itemContainer.layoutParams as ViewGroup.MarginLayoutParams
                  lp.marginStart =
                    if (!hasLogo) nccDoubleNumberTextItem.resources.getDimensionPixelSize(R.dimen.ncc_margin_large) else 0
                }
              }
            }
          }

    // The listener is cleared first, so setting the checked state from the model does not reach a
    // listener left from an earlier binding.
    textItem.setSwitchOnCheckedListener(null)
    textItem.setItemChecked(paymentItem.isSelected)
  }
}
