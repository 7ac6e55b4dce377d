/*
 * Dispatches by integer kind among fifteen numbered branches and a fallback, each casting the
 * untyped target to the type that kind expects, so a mismatched target fails with
 * ClassCastException. Kinds 1 and 13 return an ItemAdapter and kind 7 returns the result of
 * SupportPersonalAdvisor.createAdapter. Every other kind returns Unit after forwarding to a
 * presenter, fragment, view model or dialog controller, sometimes after an analytics event. Kind 5
 * pairs a cancel callback with dismissing a progress dialog, and kind 8 starts a coroutine. Kinds
 * above 14 or below 0 all reach the marketing-consent branch.
 */
package app.ui.callbacks

import adapter.AdapterRegistry
import adapter.BankHeaderItem
import adapter.ItemAdapter
import adapter.KeyedSingleDetail
import adapter.SingleShotBinder
import adapter.TaggedHeaderFactory
import app.analytics2.Analytics
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.cards.ui2.CardTransactionsFragment
import app.consent8.ConsentPresenter2
import consent3.Acceptance
import app.crossborder.CrossBorderPaymentPresenter2
import app.support.FaqPresenter
import account.details.TransactionFilterPresenter
import app.meeting.booking2.MultiCallback
import app.insights.model.SharedAccountProductViewData
import insights.DoubleTextHolder
import insights.TextHolder
import insights2.SharedAccountsFragment
import ui.items.DoubleTextItemBinder
import ui.items.ErrorItemBinder
import app.bank.disconnect.MarketingTermsFragment
import faq.model.common.uitoolkit.R
import nb.features.mmf.view.TransactionListFragment
import nb.features.pfm.R as PfmResources
import nb.features.savings.views.tink.TinkInvestmentDetailFragment
import nb.features.support.view.FaqContentFragment
import nb.features.support.view.SupportPersonalAdvisor
import nb.features.tink_common.loans.view.TinkLoanDetailsFragment
import app.payment.form.BasePaymentPresenter
import app.payment.form.PaymentFormPresenter
import app.form.input.PaymentFormView
import app.ui.listeners2.PaymentInfoFragment
import accounts.view.AccountRecentsFragment
import app.cards3.CardItemBinder
import accounts.AccountFilterFragment
import accounts.listeners.ReflectionHelper
import app.tink.investment.TinkContentState
import app.tink.investment.TinkInstrumentViewModel
import app.tink.investment.loadPortfolio
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.callbacks3.AttachmentProgressDialogFragment
import app.callbacks3.ProgressDialogController

/**
 * Runs one of several UI actions, selected by [kind], on [target].
 */
class SecondaryActionInvoker(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // Only the Function1 interface is checked by the cast; 2 is passed through unchanged.
            0 -> {
                (target as (Int) -> Unit).invoke(2)
                return Unit
            }

            1 -> {
                val fragment = target as TinkLoanDetailsFragment
                val builder = AdapterRegistry()
                // The header binder is registered only when showBankHeader currently holds true,
                // and the cast fails if that value is null or not a Boolean.
                if (fragment.showBankHeader.value as Boolean) {
                    builder.registerProgrammatic(
                        BankHeaderItem::class.java,
                        TaggedHeaderFactory::class.java
                    )
                }
                // Raw Triple and Pair classes are registered, so any Triple or Pair item reaches
                // these binders whatever its element types; the generic casts only satisfy the
                // compiler.
                builder.registerProgrammatic(
                    Triple::class.java as Class<Triple<Any?, Int, Int>>,
                    ErrorItemBinder::class.java
                )
                builder.registerProgrammatic(
                    Pair::class.java as Class<Pair<Int, Int>>,
                    DoubleTextItemBinder::class.java
                )
                return ItemAdapter(builder)
            }

            2 -> {
                val presenter =
                    (target as PaymentInfoFragment).presenter as CrossBorderPaymentPresenter2
                presenter.onDueDateChanged2()
                return Unit
            }

            3 -> {
                val fragment = target as AccountRecentsFragment
                fragment.openTransactions(false)
                return Unit
            }

            4 -> {
                // Logged before the casts below, so it is sent even for a mismatched target.
                Analytics.trackInteraction(
                    "open-incoming-and-outgoing",
                    InteractionEvent.ComponentType.BUTTON,
                    null
                )
                val parentPresenter = (target as AccountFilterFragment).presenter as TransactionFilterPresenter
                val view = parentPresenter.view()
                view.openIncomingAndOutgoing(parentPresenter.filter)
                return Unit
            }

            5 -> {
                val controller = target as ProgressDialogController
                // The cancel callback runs first, whether or not a dialog is later found.
                controller.onCancel.invoke()
                var dialog = controller.dialog
                // When no dialog reference is held, it is looked up by the "upload_dialog" tag. A
                // missing or differently typed fragment leaves it null and skips the dismissal.
                if (dialog == null) {
                    dialog = controller.parentFragmentManager.findFragmentByTag("upload_dialog")
                        as? AttachmentProgressDialogFragment
                }
                // dismissAllowingStateLoss avoids the exception that a plain dismiss raises after
                // the host's state has been saved.
                dialog?.dismissAllowingStateLoss()
                // Cleared whether or not a dialog was dismissed, so the next cancel falls back to
                // the tag lookup.
                controller.dialog = null
                return Unit
            }

            6 -> {
                val fragment = target as FaqContentFragment
                val presenter = fragment.presenter as FaqPresenter
                presenter.loadFaq()
                return Unit
            }

            7 -> {
                val supportPersonalAdvisor = target as SupportPersonalAdvisor
                // Returns whatever the companion function builds instead of Unit.
                return SupportPersonalAdvisor.createAdapter(supportPersonalAdvisor)
            }

            8 -> {
                val fragment = target as TinkInvestmentDetailFragment
                val stateManager = fragment.viewModel as TinkInstrumentViewModel
                // Loading is set before loadPortfolio starts, so the state reads Loading
                // until the loader replaces it.
                stateManager._state.value = TinkContentState.Loading
                // The load runs in viewModelScope, so it is cancelled if the view model is cleared
                // first; this kind returns Unit without waiting for it.
                stateManager.viewModelScope.launch(
                    block = { stateManager.loadPortfolio() }
                )
                return Unit
            }

            // Only the Function0 interface is checked before the call.
            9 -> {
                (target as () -> Unit).invoke()
                return Unit
            }

            10 -> {
                val presenter = target as BasePaymentPresenter<*>
                val view = presenter.view() as PaymentFormView
                // The cast requires the presenter's view to be a PaymentFormView before the
                // empty-message error is shown.
                view.setOwnMessageError(R.string.error_empty_message)
                return Unit
            }

            11 -> {
                val presenter = target as PaymentFormPresenter
                presenter.view().clearEndToEndReferenceError()
                return Unit
            }

            12 -> {
                val fragment = target as CardTransactionsFragment
                fragment.openTransactionList(false)
                return Unit
            }

            13 -> {
                val fragment = target as SharedAccountsFragment
                // Shared-account rows are drawn by DoubleTextHolder with CardItemBinder kind 1 as
                // their binder, and their clicks go through SingleShotBinder to MultiCallback kind
                // 8. KeyedSingleDetail items use the header layout with a TextHolder.
                val builder = ReflectionHelper.registryOf(
                    SharedAccountProductViewData::class.java,
                    DoubleTextHolder::class.java
                )
                val itemType = SharedAccountProductViewData::class.java
                val multiCallback = MultiCallback(8, fragment)
                builder.setClickListener(itemType, SingleShotBinder(multiCallback))
                builder.setBinder(
                    SharedAccountProductViewData::class.java,
                    CardItemBinder(1, fragment)
                )
                builder.register(
                    KeyedSingleDetail::class.java,
                    PfmResources.layout.insights_settings_shared_accounts_header,
                    TextHolder::class.java
                )
                return ItemAdapter(builder)
            }

            14 -> {
                val presenter = (target as TransactionListFragment).presenter
                // The category is sent as its string form under the product-type key.
                val productType = presenter.productCategory.toString()
                val properties = CustomData()
                properties.putString("product-type", productType)
                Analytics.trackInteraction(
                    "search-with-time-period",
                    InteractionEvent.ComponentType.BUTTON,
                    customData = properties
                )
                val viewState = presenter.viewState
                // The header is redrawn only when a view state exists, while the analytics event
                // above is sent either way.
                if (viewState != null) {
                    val view = presenter.view()
                    view.showHeader(viewState)
                }
                return Unit
            }

            else -> {
                val fragment = target as MarketingTermsFragment
                val presenter = fragment.presenter as ConsentPresenter2
                // Consent is recorded as accepted before the analytics event, so tracking happens
                // only after onConsentStatusChanged returns.
                presenter.onConsentStatusChanged(Acceptance.ConsentStatus.ACCEPTED)
                Analytics.trackInteraction(
                    "Approve-Tink-Marketing-Term-and-conditions",
                    InteractionEvent.ComponentType.BUTTON,
                    null
                )
                return Unit
            }
        }
    }
}
