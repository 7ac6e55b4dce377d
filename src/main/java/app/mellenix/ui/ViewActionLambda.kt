/*
 * A single-argument callback that routes by caseId to one of several actions, casting target and
 * the argument for each case. The actions forward a card type, open a phone country code picker,
 * dismiss similar transactions, forward a meeting state, invoke an optional callback, place a
 * Placeable at the origin, open a product page, or pass an Int to a cancel callback. invoke always
 * returns Unit.
 */
package app.mellenix.ui

import androidx.compose.ui.layout.Placeable
import app.disputes.binding.FormLayoutBinding
import app.overview.BaseProductListFragment
import app.payments.accounts.Product
import app.ui.callbacks3.ContactField as PickerType
import app.ui.util.sendEventWithDefaults
import cards.CardType
import faq.model.common.uitoolkit.showFragment
import nb.features.welleza.ui.contactinformation.ContactInformationEditFragment
import nb.features.home.view.HomeScreenFragment
import nb.features.pfm.transactions.view.SimilarTransactionsFragment
import products.view.ProductPageFragment
import support.BookMeetingStateCallback

internal class ViewActionLambda(
    private val caseId: Int,
    private val target: Any?,
) : (Any?) -> Any? {

    private fun setOnCardClickedCallback1(it: CardType) {
        (target as (CardType) -> Unit).invoke(it)
    }

    private fun setOnCountryCodeSelectedCallback1(isChecked: Boolean) {
        // Only true opens the picker, and false does nothing. The bottom sheet is shown on the
        // fragment's child manager under a fixed tag, then a page event is sent.
        if (isChecked) {
            val fragment = target as ContactInformationEditFragment
            (fragment.binding as FormLayoutBinding).run {
                fragment.showCountryCodePicker(footerBinding.primaryPhoneCountryCode, PickerType.PHONE_NUMBER_CC)
                    .show(fragment.childFragmentManager, "PrimaryPhoneCountryCodeBottomSheet")
                sendEventWithDefaults(fragment, "/card-dispute/phone-number-picker")
            }
        }
    }

    private fun onBackPressed() {
        (target as SimilarTransactionsFragment).similarViewModel.dismissSimilarTransactions()
    }

    private fun onMeetingStateChanged(value: Boolean) {
        (target as BookMeetingStateCallback).invoke(value)
    }

    /**
     * A null target is allowed here, because the safe call skips the invocation.
     */
    private fun invokeCallback() {
        (target as (() -> Unit)?)?.invoke()
    }

    /**
     * place can only be called inside a PlacementScope, hence the with; the child goes at the
     * top-left, 0,0.
     */
    private fun place(scope: Placeable.PlacementScope) {
        with(scope) {
            (target as Placeable).place(0, 0)
        }
    }

    private fun setSubmitListener1(product: Product) {
        val navigateToProductPage = target as BaseProductListFragment
        val productPage = ProductPageFragment.create(product.id, product.overTimeData)
        showFragment(navigateToProductPage.parentFragmentManager, productPage)
    }

    private fun setOption2(it: Int) {
        (target as HomeScreenFragment).creditScoreCancelCallback.onResult(it)
    }

    override fun invoke(it: Any?): Any? {
        // Case 6 and any other unlisted value reach setOption2, so the argument must then be an
        // Int.
        when (caseId) {
            0 -> setOnCardClickedCallback1(it as CardType)
            1 -> setOnCountryCodeSelectedCallback1(it as Boolean)
            2 -> onBackPressed()
            3 -> onMeetingStateChanged(it as Boolean)
            4 -> invokeCallback()
            5 -> place(it as Placeable.PlacementScope)
            7 -> setSubmitListener1(it as Product)
            else -> setOption2(it as Int)
        }
        return Unit
    }
}
