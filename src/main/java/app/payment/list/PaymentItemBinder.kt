package app.payment.list

import adapter.ViewHolderBase
import app.debug.SystemUtils
import nb.features.payment.overview.view.UnconfirmedPaymentsFragment

/**
 * Binder of the unconfirmed payment rows. [ExtendedPaymentListItemBinder] clears the row's switch
 * listener when it binds; this attaches the one that reports a check or uncheck of the payment to
 * the fragment's presenter (CheckedChangeListener type 0).
 */
class PaymentItemBinder(val fragment: UnconfirmedPaymentsFragment) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        val row = adapterItem as ExtendedPaymentListItemBinder
        row.textItem.setSwitchOnCheckedListener(CheckedChangeListener(0, fragment, item as DetailsViewModel))
    }
}
