package handlers

import address.BeneficiaryType
import adapter.KeyedSingleDetail
import app.payment.ui.PaymentTypeItem
import faq.model.common.uitoolkit.R
import io.reactivex.rxjava3.functions.Consumer
import presentation.PaymentTypePresenter

/**
 * The banks for the payment type screen could not be loaded: the list is shown with the
 * third-party choice instead of the bank rows (the bank is then chosen in the bank selection),
 * followed by the default error message. [selectableTypes] tells which rows of [items] the
 * third-party row follows: 1 for the bill payment rows only.
 */
class ItemsErrorHandler(
    val presenter: PaymentTypePresenter,
    val showTypes: (List<Any>) -> Unit,
    val items: MutableList<Any>,
    val selectableTypes: Int,
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        items.add(KeyedSingleDetail(R.string.G_Category_lban_se))
        items.add(
            PaymentTypeItem(BeneficiaryType.THIRD_PARTY, false, selectableTypes == 1, R.string.Payments_ChooseBank)
        )
        showTypes(items)
        if (presenter.isViewAttached) {
            presenter.view().showMessage(R.string.error_default)
        }
    }
}
