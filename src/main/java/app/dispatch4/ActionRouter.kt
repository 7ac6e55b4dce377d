/*
 * ActionRouter gathers several unrelated callbacks in one class and uses the integer kind to pick
 * which one runs. It implements Consumer, Predicate and Function from RxJava, and also
 * WindowInfoTracker, so one instance can be handed to any of them. target is read only through a
 * cast to the type that the chosen arm needs, so kind and target must be built as a matching pair.
 * accept updates presenters or writes a JSON cache file. test filters transactions by the active
 * search, or events by class. apply turns products into widget fragments or filters savings
 * accounts, and windowLayoutInfo delegates to the wrapped tracker.
 */
package app.dispatch4

import account.details.AccountDetailsPresenter
import android.app.Activity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.WindowMetricsCalculator
import app.actions3.AddAgreementPresenter
import app.analytics2.Analytics
import app.cache.CacheEntry
import app.cards2.CardBlockPresenter
import app.common.bus.RxBus
import app.compose.core.MediaHelper
import app.crossborder.CrossBorderPaymentPresenter2
import data.repo.ConfirmPaymentResult
import app.di.modules2.SearchTextUtils
import app.di.modules2.TransactionSearchRules
import app.home.widgets.AbstractPersonalizedWidget
import app.loan.invoice.AccountType
import app.loan.invoice.Reservation
import app.loan.invoice.PaymentResults
import jalnoRex.OfferWidgetPresenter
import app.payments.accounts.Product
import app.payments.accounts.ProductList
import app.product2.TinkProduct
import app.productstore.ProductDetailViewModel
import app.savings3.SavingsRepository
import app.serialization.SavingsAccounts
import app.serialization.SavingsAccountsReceiverV2
import app.storage.JsonFileCache
import app.transactions4.TransactionWithCategory
import app.transactions5.TransactionListPresenter
import nb.features.mmf.view.TransactionListFragment
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import kotlinx.coroutines.flow.Flow
import java.io.IOException

/**
 * kind never changes after construction, and each method reads it for itself, so the same kind can
 * mean different arms in accept, test and apply.
 */
class ActionRouter(val kind: Int, val target: Any) : Consumer<Any>,
    Predicate<Any>, Function<Any, Any>, WindowInfoTracker {

    /**
     * The calculator is not kept; only the wrapped tracker is stored, for windowLayoutInfo.
     */
    constructor(
        windowMetricsCalculator: WindowMetricsCalculator,
        windowBackend: WindowInfoTracker
    ) : this(7, windowBackend)

    /**
     * Every arm casts t to the value its stream emits and acts on target only for its side
     * effects; any kind not listed here goes to the account-details arm.
     */
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                val result = t as ConfirmPaymentResult
                val presenter = target as UnconfirmedPaymentsPresenter
                presenter.view().showDetails(result)
                // The result is stored as the listener only after its details are shown, whichever
                // branch follows.
                presenter.paymentListener = result
                // An order id means the payments wait for signing; otherwise only the errors are
                // shown, for the payments of the list.
                if (result.orderId.length > 0) {
                    presenter.view().showTitle(result.orderId)
                } else {
                    // The first argument is an empty list; the result's errors and service error
                    // are reported against the payments the presenter already holds.
                    presenter.onPaymentResult(
                        PaymentResults(emptyList(), result.errors, result.serviceError),
                        presenter.payments
                    )
                }
            }

            2 -> (target as AddAgreementPresenter).view().startSigning(t as String)
            3 -> (target as OfferWidgetPresenter).analytics.logError(
                "offer_widget_error",
                "failed to respond offer",
                t as Throwable
            )

            4 -> {
                // The whole emitted list is serialized as a single entry, so each call rewrites
                // the file instead of appending to it.
                val entry = CacheEntry(t as List<*>)
                val cache = target as JsonFileCache
                try {
                    // Mode 0 is Context.MODE_PRIVATE, which replaces any existing file; use closes
                    // the stream even when write throws.
                    cache.context.openFileOutput(cache.fileName, 0).use { stream ->
                        val json = cache.gson.toJson(entry)
                        stream.write(json.toByteArray(Charsets.UTF_8))
                    }
                } catch (e: IOException) {
                    // Write failures are ignored.
                }
            }

            5 -> {
                val deliveryText = t as String
                val presenter = target as CardBlockPresenter
                presenter.view().setLabel(deliveryText)
                // The delivery options: express delivery is offered only where it is allowed.
                presenter.view().setVisible(presenter.isExpressDeliveryAllowed)
                // The flag is set only after the label and the visibility have been applied.
                presenter.deliveryAddressShown = true
            }

            8 -> {
                val error = t as Throwable
                val vm = target as ProductDetailViewModel
                // The failure is logged before it is shown; the message passed to the view may be
                // null.
                Analytics.logException(error, "catalog_error", "failed to fetch product", null)
                vm.view().showError(error.message)
            }

            11 -> {
                // The throwable is only cast, never read: any failure resets the payment to a BBAN
                // account outside the EEA and marks the IBAN invalid.
                t as Throwable
                val type = AccountType.BBAN
                val presenter = target as CrossBorderPaymentPresenter2
                val builder = Reservation.Builder(presenter.paymentData)
                builder.accountType = type
                presenter.paymentData = Reservation(builder)
                presenter.accountTypeListener.onAccountTypeChanged(type)
                presenter.view().setIbanValid(false)
                // This builder starts from the paymentData replaced just above, so the BBAN type
                // is kept alongside the cleared EEA flag.
                val euroBuilder = Reservation.Builder(presenter.paymentData)
                euroBuilder.bankCountryInEea = false
                presenter.paymentData = Reservation(euroBuilder)
                presenter.view().setUserEuro(false)
            }

            else -> {
                val productList = t as ProductList
                val presenter = target as AccountDetailsPresenter
                // Hyphens, spaces and no-break spaces are stripped, so "1234-56 789" becomes
                // "123456789" before it is compared with each product's rawNumber.
                val accountNumber = Regex("[- \u00a0]").replace(presenter.getProduct().number(), "")
                // The cards on this account become its linked cards (TaggedHandler's
                // AccountDetailsPresenter arm is the failure side of the same request).
                productList.products.toMutableList()
                    .filter { it.rawNumber == accountNumber }
                    .toCollection(presenter.linkedCards)
                // Matching cards are appended to linkedCards without clearing earlier entries, and
                // they are in place before buildItems runs.
                presenter.initialized = false
                presenter.buildItems()
            }
        }
    }

    /**
     * Kind 1 filters events by their class; every other kind filters transactions against the
     * list's search state.
     */
    override fun test(t: Any): Boolean {
        return if (kind != 1) {
            val transactionWithCategory = t as TransactionWithCategory
            val presenter = target as TransactionListPresenter
            // The period is the presenter's filter; the query stays in the search field of the
            // view (TransactionListFragment.filterText).
            val period = presenter.viewState
            // The query is null when the view is not a TransactionListFragment.
            val query = (presenter.view as? TransactionListFragment)?.filterText
            if (TransactionSearchRules.isFilterActive(period, query)) {
                val transaction = transactionWithCategory.transaction
                // Title, amount or description may match the query.
                val textMatches = SearchTextUtils.matchesTransaction(transaction, presenter.variant, query, null)
                // Both the text match and the date range must hold, and the date check runs only
                // when the text matches.
                textMatches && SearchTextUtils.isDateInRange(
                    transactionWithCategory.transaction.date(),
                    period
                )
            } else {
                // When no filter is active, every transaction passes.
                true
            }
        } else {
            // The classes must be exactly equal, so subclasses of target are rejected, and so is
            // the RxBus.EMPTY marker.
            t != RxBus.EMPTY && t.javaClass == target as Class<*>
        }
    }

    /**
     * Kind 6 filters savings accounts; every other kind maps a Product to a new widget fragment.
     */
    override fun apply(t: Any): Any {
        return if (kind != 6) {
            val product = t as Product
            // A new fragment is made for each product, and product_external is true only for
            // TinkProduct instances.
            val receiver = (target as AbstractPersonalizedWidget).newWidgetFragment()
            (receiver as Fragment).arguments = bundleOf(
                "product_id" to product.id,
                "product_external" to (product is TinkProduct)
            )
            receiver
        } else {
            val msgs = t as SavingsAccounts
            // Only SavingsAccountsReceiverV2 values are filtered; any other SavingsAccounts is
            // returned as it is.
            val uri = if (msgs is SavingsAccountsReceiverV2) msgs else null
            if (uri != null) {
                val filtered = uri.accounts.filter {
                    // Accounts without an IBAN are always dropped; app variant 3 also drops hidden
                    // accounts.
                    if ((target as SavingsRepository).variant.getVariantId() != 3) it.iban != null else it.iban != null && it.isHidden != true
                }
                // Aggregations, errors, restrictions and agreements are carried over unchanged.
                uri.copy(accounts = filtered)
            } else {
                msgs
            }
        }
    }

    // Forwards the layout changes of the wrapped tracker (the library's WindowBackend is internal,
    // so the public WindowInfoTracker stands for it).
    override fun windowLayoutInfo(activity: Activity): Flow<WindowLayoutInfo> =
        (target as WindowInfoTracker).windowLayoutInfo(activity)
}
