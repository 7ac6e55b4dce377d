/*
 * Routes one-argument callbacks for several screens through a single Function1, where arity, fixed
 * at construction, picks the branch and function holds the receiver that branch casts to. Each
 * branch casts function and value to the types it expects, so pairing an arity with the wrong
 * receiver fails with a ClassCastException on the first call. Most branches perform a UI or state
 * action and return Unit; arity 8 returns a Boolean instead, and any unmatched arity pops the back
 * stack.
 */
package app.transactions

import app.transactions4.Transaction2
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.card.display.CardDisplayRouter
import app.cards3.CardBlockFragment
import app.cards3.UsageAreaSingleRegionFragment
import app.cards2.CardStatusPresenter
import app.mellenix.ui2.MelleNixActivateFragment
import app.offer.fullpage.OfferFullPageFragment2
import app.overview.ProductListEditFragment
import app.payment.form.BasePaymentPresenter
import app.payment.list.PaymentConfirmationFragment
import app.payments.accounts.Product
import app.transactionlist.MmfHeaderItem
import app.transactionlist.ProductItem
import app.transactionlist.TinkHeaderItem
import app.transactionlist.TinkPsd2HeaderItem
import app.ui.items.ProviderStateItem
import app.ui.util.EventUtils
import nb.features.welleza.ui.start.StartStepFragment
import solnolin.ServiceInfoFragment
import bindings.GroundsOfDisputeData

// One class serves several one-argument callbacks; arity selects which one runs.
class DispatchFunction1(
    val arity: Int,
    val function: Any,
) : Function1<Any?, Any?> {
    /**
     * Values 0 through 8 have their own branches; any other arity, including a negative one, takes
     * the final branch.
     */
    override fun invoke(value: Any?): Any? = when (arity) {
        0 -> {
            (function as TransactionListController).listState.recordFirstTransaction(
                value as List<Transaction2>,
            )
            Unit
        }
        1 -> {
            (function as PaymentConfirmationFragment).navigateToConfirmation()
            Unit
        }
        2 -> {
            // The pair is destructured into two Ints: the first goes to the title view and the
            // second to the body view.
            val (title, message) = value as Pair<Int, Int>
            val fragment = function as StartStepFragment
            (fragment.binding as GroundsOfDisputeData).guidanceTitle.setText(title)
            (fragment.binding as GroundsOfDisputeData).guidanceBody.setText(message)
            Unit
        }
        3 -> {
            (function as OfferFullPageFragment2).showError()
            Unit
        }
        4 -> {
            (function as BasePaymentPresenter<*>).setProduct(value as Product)
            Unit
        }
        5 -> {
            Analytics.trackInteraction(
                componentName = "exit-card-block",
                componentType = InteractionEvent.ComponentType.BUTTON,
                value = null,
            )
            // isDataLoaded is compared with true, so a null value is treated like false in both
            // checks below.
            val presenter = (function as CardBlockFragment).presenter as CardStatusPresenter
            if (presenter.isDataLoaded == true) {
                // The service is shut down before the view changes, and only when data has been
                // loaded.
                presenter.cardsService.shutdown()
            }
            // An inactive presenter skips both the loading and content states and leaves the
            // screen.
            if (!presenter.isInactive) {
                if (presenter.isDataLoaded == true) {
                    presenter.view().showLoading()
                } else {
                    presenter.view().showContent()
                }
            } else {
                presenter.view().navigateBack()
            }
            Unit
        }
        6 -> {
            val fragment = function as UsageAreaSingleRegionFragment
            // Without pending changes, the click counts as back: tracked, then navigated back.
            if (fragment.regionViewModel.hasPendingChanges()) {
                CardDisplayRouter.show(fragment, "card-usage-area")
            } else {
                Analytics.trackInteraction(
                    componentName = "card-usage-area-back",
                    componentType = InteractionEvent.ComponentType.BUTTON,
                    value = null,
                )
                EventUtils.navigateBack(fragment = fragment)
            }
            Unit
        }
        7 -> {
            Analytics.trackInteraction(
                componentName = "Service-Info-Back",
                componentType = InteractionEvent.ComponentType.BUTTON,
                value = "",
            )
            val fragment = function as ServiceInfoFragment
            // With finishOnClose set, every activity in the task is finished; otherwise
            // EventUtils.popBackOrFinish handles the close.
            if (fragment.finishOnClose) {
                fragment.requireActivity().finishAffinity()
            } else {
                EventUtils.popBackOrFinish(fragment)
            }
            Unit
        }
        // Decides whether the item at position may move down past its neighbour, and returns that
        // decision as a Boolean rather than Unit.
        8 -> {
            val position = value as Int
            val adapter = (function as ProductListEditFragment).listAdapter()
            val items = adapter.items
            // The item needs a successor. With 5 items the range is 0 to 3, so position 4 and any
            // negative position give false, and an empty list gives an empty range.
            val canSwap = position in 0..<(items.size - 1)
            if (!canSwap) {
                false
            } else {
                val item = items[position]
                val nextItem = items[position + 1]
                // A product that ends its group blocks the move, and so does a provider state item
                // whose next item is not a product.
                val hideNextItem = when (item) {
                    is ProductItem -> item.isLastProductInGroup == true
                    is ProviderStateItem -> nextItem !is ProductItem
                    else -> false
                }
                // The three listed header types can never move, whatever their neighbour.
                canSwap && item !is MmfHeaderItem && item !is TinkHeaderItem && item !is TinkPsd2HeaderItem && !hideNextItem
            }
        }
        else -> {
            (function as MelleNixActivateFragment).parentFragmentManager.popBackStack()
            Unit
        }
    }
}
