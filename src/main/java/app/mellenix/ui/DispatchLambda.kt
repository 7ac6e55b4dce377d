/*
 * Routes one callback type to ten actions, chosen by the integer kind fixed at construction:
 * selecting a dispute card, showing or hiding the last disputed transaction, saving
 * grounds-of-dispute items, banner failure and dismissal, invoking a plain callback, payment text
 * changes, resetting a transfer, refilling a bottom sheet's adapter and leaving the home-screen
 * edit screen. Each branch casts target, and p1 where it reads it, to the type its kind expects,
 * so a mismatched pairing fails with ClassCastException when called. Each handled branch returns
 * Unit.
 */
package app.mellenix.ui

import android.view.View
import androidx.core.content.edit
import app.bravelix.BraveLixBottomSheet
import app.analytics2.Analytics
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.welleza.groundsofdispute.GroundsOfDisputeData
import app.welleza.groundsofdispute.GroundsOfDisputeViewModel
import app.cards.CardType
import app.di.modules.DisputeViewModel
import app.disputes.binding.ComposeScrollBinding
import accounts.widget.WidgetGroupsViewModel
import app.home.ui.HomeScreenView
import app.home.ui.OtherBanksBannerFragment
import app.offer.fullpage.OfferBannerView
import app.payment.form.BasePaymentPresenter
import app.loan.invoice.Transfer
import app.transactions4.Transaction2
import homescreen.HomeScreenAnalytics
import kotlinx.coroutines.flow.update
import nb.features.welleza.ui.disputedtransactions.DisputedTransactionsSummaryFragment
import nb.features.home.view.HomeScreenEditFragment

// Shared single-argument callback; [kind] selects which behaviour runs against [target].
class DispatchLambda(
    private val kind: Int,
    private val target: Any
) : Function1<Any?, Any?> {
    /**
     * Kinds 3, 4, 5, 6, 9 and 10 never read p1 and act on target alone.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val type = p1 as CardType
                val viewModel = (target as BankDetailsView).viewModel()
                // Only ordinals 1 and 2 are accepted; ordinal 2, for example, becomes a
                // CardSelection holding that type. Ordinals 0 and 3 throw with the type's code in
                // the message, and any higher ordinal throws NoWhenBranchMatchedException.
                when (type.ordinal) {
                    1, 2 -> {
                        // update replaces the flow's value with a new CardSelection without
                        // looking at the previous selection.
                        viewModel.cardSelection.update { DisputeViewModel.CardSelection(type) }
                        return Unit
                    }
                    0, 3 -> throw RuntimeException("Cannot select combination card part ${type.code}. Card type should be credit or debit.")
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val transaction = p1 as Transaction2?
                val fragment = target as DisputedTransactionsSummaryFragment
                // A null transaction hides both the title and the row. A non-null one shows both
                // and binds it. subtitleText is the summary's last own transaction title and
                // contentView its row (summary_last_own_transaction_title / _value).
                if (transaction != null) {
                    (fragment.binding as ComposeScrollBinding).subtitleText.visibility = View.VISIBLE
                    (fragment.binding as ComposeScrollBinding).contentView.root.visibility = View.VISIBLE
                    DisputedTransactionsSummaryFragment.bindProductView((fragment.binding as ComposeScrollBinding).contentView.root, transaction)
                } else {
                    (fragment.binding as ComposeScrollBinding).subtitleText.visibility = View.GONE
                    (fragment.binding as ComposeScrollBinding).contentView.root.visibility = View.GONE
                }
                return Unit
            }
            2 -> {
                val name = p1 as String?
                val viewModel = target as GroundsOfDisputeViewModel
                // data is null when name is null, when nothing has been saved yet or when getItems
                // finds nothing, so saveItems gets null in each of those cases.
                val data = if (name != null) (viewModel.savedGroundsData.value as GroundsOfDisputeData?)?.getItems(name) else null
                viewModel.saveItems(data)
                return Unit
            }
            3 -> {
                (target as OfferBannerView).onFailure()
                return Unit
            }
            4 -> {
                (target as Function0<*>).invoke()
                return Unit
            }
            5 -> {
                (target as BasePaymentPresenter<*>).onTextChanged()
                return Unit
            }
            6 -> {
                val transfer = target as Transfer
                // p1 is not read; the transfer is marked as not pending and its retry count goes
                // back to zero.
                transfer.pendingSync = false
                transfer.retryCount = 0
                return Unit
            }
            // Kind 7 has no branch and reaches the else throw like any unknown kind.
            8 -> {
                val list = p1 as List<*>
                val fragment = target as BraveLixBottomSheet
                // With no adapter nothing happens; otherwise clearing before addAll leaves the
                // adapter holding exactly the elements of p1, and notifyDataSetChanged redraws
                // every row.
                fragment.adapter?.let {
                    it.clear()
                    it.addAll(list)
                    it.notifyDataSetChanged()
                }
                return Unit
            }
            9 -> {
                val fragment = target as HomeScreenEditFragment
                // The event is tracked before leaving: the widget groups' prompts are dismissed,
                // then the screen closes with NO_RESULT, as CloseOnEmitCollector closes it.
                HomeScreenAnalytics.sendEvent("Exit-ManageHome-Settings", CustomData())
                // The presenter must be a WidgetGroupsViewModel, or the cast fails after the
                // analytics event has already been sent.
                val view: HomeScreenView = (fragment.presenter as WidgetGroupsViewModel).getView()
                view.dismissPrompt()
                view.showBadgeCount(HomeScreenEditFragment.NO_RESULT)
                return Unit
            }
            10 -> {
                val fragment = target as OtherBanksBannerFragment
                Analytics.trackInteraction("Moneytab-AggregationPromo-Dismiss", InteractionEvent.ComponentType.BUTTON, null)
                // edit from androidx.core applies the write asynchronously unless told to commit.
                fragment.preferences.edit { putBoolean("other_banks_banner_closed_preference_key", true) }
                // The listener is dropped and the panel set to GONE, so the banner stops
                // responding and takes no layout space.
                fragment.binding().otherBanksBannerPanel.setOnClickListener(null)
                fragment.binding().otherBanksBannerPanel.visibility = View.GONE
                return Unit
            }
            // The kinds outside 0–10 (a serial descriptor's element text) are in DispatchLambdaLibraryArms.
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
