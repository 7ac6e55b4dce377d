/*
 * Runs one of several deferred UI actions, chosen by kind, on the object held in target. Each
 * branch casts target to the type it expects, so a kind paired with the wrong target throws
 * ClassCastException. Most branches act through a fragment, presenter or dialog and return Unit,
 * while kinds 7, 11, 15 and 16 and the fallback branch return a value instead. Any kind outside 0
 * to 18 falls through to the product overview branch.
 */
package app.ui.callbacks

import actions.ActionFragment
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import app.cards2.CardReorderErrorHandler as BlockErrorConsumer
import cardblock.BlockStartConsumer
import app.cards2.CardReorderRequestHandler as BlockSuccessConsumer
import app.cards2.CardBlockPresenter
import app.card2.Card
import app.finance.ui.hasAtLeastTwoFlags
import app.card.CardRules
import app.cards3.CardSettingsFragment
import compat.BundleApi33
import config.WebAppConfig
import dialogs.DialogController
import sso.SsoLinkType
import accounts.display.formatAccountNumber
import savings.SavingsSsoLauncher
import listing.ListingFragment
import listingpresenter.ListingPresenter
import navigation.FragmentDestination
import nb.common.networking.rest.PatchOperation
import nb.common.networking.rest.RestRequest
import faq.model.common.uitoolkit.FragmentTransitions
import nb.features.welleza.R
import nb.features.welleza.ui.disputedtransactions.DisputedTransactionsSummaryFragment
import nb.features.cards.view.CardPermanentBlockFragment
import nb.features.mmf.view.AccountProductListOverviewFragment
import nb.features.payment.overview.view.PaymentDetailsFragment
import nb.features.payment.pay.view.RecipientFragment as PayFragment
import nb.features.savings.views.investorclassification.InvestorClassificationV2Fragment
import nb.features.whatsnew.view.WhatsNewFragment
import nb.features.textchat.starttextchatbutton.view.StartTextChatRoundButton
import payee.PayeeNumberType
import app.dispatch4.PaymentDetailsPresenter
import app.payment.form.PaymentFormPresenter2
import paymentform.PaymentStepPresenter
import presenteractions.PresenterAction
import productoverview.ProductOverviewFragment
import account.ProductViewModel
import app.filters.ProgressDialogFragment
import tracking.Interaction
import app.analytics2.Tracker
import app.payment5.ReferenceRules
import androidx.core.os.bundleOf

/** Deferred UI callbacks; [kind] selects the action performed on [target]. */
class SwitchAction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The generic cast is unchecked, so a callback built for another parameter type
                // fails only when it reads the argument.
                val fn: Function1<Int, Unit> = target as Function1<Int, Unit>
                fn.invoke(13)
            }
            1 -> {
                // Two casts: the fragment's presenter must be a ListingPresenter, and the item
                // shown is whatever its state currently holds as selected.
                val presenter = (target as ListingFragment).presenter as ListingPresenter
                presenter.view().showItem(presenter.state.selectedItem)
            }
            2 -> {
                // The event is tracked before exitOrLogin runs, so it is recorded even if that
                // call throws.
                app.analytics2.Analytics.trackEvent("Whatsnew-Skip", "Whatsnew-Skip")
                val whatsNew: WhatsNewFragment = target as WhatsNewFragment
                whatsNew.exitOrLogin()
            }
            3 -> {
                val controller = target as DialogController
                controller.view().dismiss()
            }
            4 -> {
                // Three values from the flow state are copied into the saved state handle before
                // navigating, so the next destination can read them by these keys.
                val fragment = target as DisputedTransactionsSummaryFragment
                val viewModel = fragment.viewModel
                val state = viewModel.welleZaViewModel
                // The transaction type must already be set, otherwise !! throws
                // NullPointerException; the selected card below has the same precondition.
                val disputedTransactionType = state.transactionType.value!!
                val savedStateHandle = viewModel.savedState
                savedStateHandle["disputed_transaction_type"] = disputedTransactionType
                val disputedTransactionsList = state.transactions.value
                savedStateHandle["selected_transactions"] = disputedTransactionsList
                // Read from the flow's state under "last_own_transaction" (null by default), and
                // stored under a different key.
                val lastOwnTransactionDate = state.lastOwnTransaction.value
                savedStateHandle["selected_last_own_transaction"] = lastOwnTransactionDate
                val addedTransaction = state.selectedCard.value!!
                // A card with at least two flags goes to the credit-or-debit question first; any
                // other card goes straight to the transaction list.
                if (addedTransaction.hasAtLeastTwoFlags()) {
                    viewModel.navigateTo(R.id.creditOrDebitQuestionFragment)
                } else {
                    viewModel.navigateTo(R.id.disputedTransactionsListFragment)
                }
            }
            5 -> {
                Tracker.trackInteraction("Edit-one-payment", Interaction.Type.BUTTON, null)
                // Tracking runs before the presenter cast, so the interaction is logged even if
                // the cast fails.
                val editPaymentButtons = (target as PaymentDetailsFragment).presenter as PaymentDetailsPresenter
                editPaymentButtons.openEditScreen(true)
            }
            6 -> {
                val fragment = target as InvestorClassificationV2Fragment
                // Null arguments, a missing extra or a value of another type all yield null; API
                // 33 and above read it through BundleApi33, older versions through getSerializable
                // with a safe cast.
                val screenToProceed: InvestorClassificationV2Fragment.ScreenToProceed? = fragment.arguments?.let { args ->
                    (if (Build.VERSION.SDK_INT >= 33) {
                        BundleApi33.getScreenToProceed(args)
                    } else {
                        args.getSerializable("SCREEN_TO_PROCEED_EXTRA") as? InvestorClassificationV2Fragment.ScreenToProceed
                    }) as InvestorClassificationV2Fragment.ScreenToProceed?
                }
                if (screenToProceed != null) {
                    // The classification fragment is popped before any destination is opened.
                    fragment.parentFragmentManager.popBackStack()
                    // Dispatch goes by ordinal, so reordering the ScreenToProceed constants
                    // changes which route opens; an ordinal above 18 throws
                    // NoWhenBranchMatchedException.
                    when (screenToProceed.ordinal) {
                        0 -> fragment.openWebApp("savings/search")
                        1 -> fragment.openWebApp("savings/search/equity")
                        2 -> fragment.openWebApp("savings/search/fund")
                        3 -> fragment.openWebApp("savings/automated-savings")
                        4 -> {
                            // Defaults to "", so a missing or empty custody id opens nothing.
                            // fragment.parentFragmentManager.popBackStack() has already been called by then.
                            val custodyId: String? = fragment.arguments?.getString("CUSTODY_ID_EXTRA", "")
                            if (!custodyId.isNullOrEmpty()) {
                                fragment.openWebApp("savings/account/$custodyId")
                            }
                        }
                        5 -> fragment.openWebApp("portfolio-designer")
                        6 -> fragment.openWebApp("savings/onboarding/FI_ESA")
                        7 -> fragment.openWebApp("savings/market-overview")
                        8 -> {
                            // This route builds the micro web-app fragment itself instead of
                            // calling openWebApp, taking the base URL from WebAppConfig.baseUrl()
                            // and a fixed webapp path.
                            val calvaFenFragment = FragmentDestination.MICRO_WEBAPPS_FRAGMENT.create()
                            val bundle = Bundle()
                            bundle.putString("baseurl", (B0.q0_2.b(calvaFenFragment).b(WebAppConfig::class, null, null) as WebAppConfig).baseUrl())
                            bundle.putString("webapp", "savings/savings-goals")
                            calvaFenFragment.arguments = bundle
                            // The replacement goes through the activity's fragment manager, not
                            // the parent manager popped above.
                            FragmentTransitions.replace(fragment.requireActivity().supportFragmentManager, calvaFenFragment)
                        }
                        // This route starts an SSO launch rather than opening a web app path.
                        9 -> SavingsSsoLauncher.launchSavingsSso(fragment.requireContext(), SsoLinkType.PORTFOLIO_DESIGNER)
                        10 -> fragment.openWebApp("savings/activities")
                        11 -> fragment.openWebApp("savings/following")
                        12 -> fragment.openWebApp("savings/publications")
                        13 -> fragment.openWebApp("savings/corporate-actions")
                        14 -> fragment.openWebApp("savings/dividend")
                        15 -> fragment.openWebApp("savings/aat/license-overview")
                        16 -> fragment.openWebApp("savings/private-banking")
                        17 -> fragment.openWebApp("savings/search/fund/thematic")
                        18 -> fragment.openWebApp("advice-home")
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    // With no screen to proceed to, the savings root web app opens;
                    // reverse_pop_back_stack is stored as the string "true", not a boolean.
                    val calvaFenFragment = FragmentDestination.MICRO_WEBAPPS_FRAGMENT.create()
                    val bundle = Bundle()
                    bundle.putString("baseurl", (B0.q0_2.b(calvaFenFragment).b(WebAppConfig::class, null, null) as WebAppConfig).baseUrl())
                    bundle.putString("webapp", "savings")
                    bundle.putString("reverse_pop_back_stack", "true")
                    calvaFenFragment.arguments = bundle
                    fragment.parentFragmentManager.popBackStack()
                    FragmentTransitions.replace(fragment.requireActivity().supportFragmentManager, calvaFenFragment)
                }
            }
            7 -> {
                // Returns the field's current text as a CharSequence, not Unit.
                return (target as androidx.compose.foundation.text.input.TextFieldState).text
            }
            8 -> {
                (target as ActionFragment).complete(true)
            }
            9 -> {
                val presenter = target as PaymentStepPresenter
                // The continue action goes through the presenter's view, not the presenter itself.
                presenter.view().onContinue()
            }
            10 -> {
                val presenter = target as app.payment.form.PaymentFormPresenter2
                // The error is set only after validation has started, so an untouched field shows
                // no error.
                if (presenter.validationStarted) {
                    presenter.setError(faq.model.common.uitoolkit.R.string.error_Input_Invalid_Account_Number)
                }
            }
            11 -> {
                val pair: Pair<*, *> = target as Pair<*, *>
                // Wraps the pair in a single-element list.
                return listOf(pair)
            }
            12 -> {
                val presenter = (target as PayFragment).presenter as PaymentFormPresenter2
                val paymentReferenceSelectorReferenceData = presenter.reference
                val ref: String? = paymentReferenceSelectorReferenceData
                // A null or empty reference skips validation and goes straight to payee selection.
                if (ref != null && ref.length != 0) {
                    presenter.validationStarted = true
                    // PG, BG and THIRD_PARTY are tried in that order and the loop stops at the
                    // first type whose validator accepts the reference.
                    val payeeNumberTypes = arrayOf(PayeeNumberType.PG, PayeeNumberType.BG, PayeeNumberType.THIRD_PARTY)
                    val j = payeeNumberTypes.size
                    var matched = false
                    for (i in 0 until j) {
                        val payeeNumberType: PayeeNumberType = payeeNumberTypes[i]
                        // A reference that already contains a dash is validated as typed for every
                        // type; otherwise it is formatted separately for each type before
                        // validation.
                        val formattedReference: String = if (ref.contains("-")) {
                            ref
                        } else {
                            formatAccountNumber(payeeNumberType, ref)
                        }
                        if (presenter.createValidatorForType(payeeNumberType).validate(formattedReference)) {
                            matched = true
                            break
                        }
                    }
                    // When no type accepts the reference, the view proceeds with the account
                    // number and payee selection is skipped; a match falls through to payee
                    // selection.
                    if (!matched) {
                        presenter.view().proceed(presenter.accountNumber)
                        return Unit
                    }
                }
                val paymentReferenceSelectorSelectedData = presenter.payeeInput
                // With no selected payment type and non-empty payee input, the input's own number
                // type is used; otherwise the selected type, which may be null.
                val paymentReferenceSelectorSelectedPayeeNumberType = if (presenter.selectedPaymentType == null && paymentReferenceSelectorSelectedData != null && paymentReferenceSelectorSelectedData.text().length > 0) {
                    paymentReferenceSelectorSelectedData.numberType()
                } else {
                    presenter.selectedPaymentType
                }
                // The unformatted reference is passed on, not any of the formatted variants tried
                // above.
                presenter.view().openPayeeSelection(paymentReferenceSelectorSelectedPayeeNumberType, presenter.beneficiary, presenter.accountNumber, paymentReferenceSelectorReferenceData)
            }
            13 -> {
                val fragment: CardPermanentBlockFragment = target as CardPermanentBlockFragment
                // Tracking runs before the presenter and switch state are read.
                Tracker.trackInteraction(fragment.getCategory(), Interaction.Type.BUTTON, null)
                val selectBlockAndCloseCard = fragment.presenter as CardBlockPresenter
                val block: Boolean = fragment.binding.getNewCardSwitch.isItemChecked()
                val closeReason = selectBlockAndCloseCard.closeReason
                val selectedReasonCode: Int = closeReason.index()
                val card = selectBlockAndCloseCard.card
                val temporaryBlock: Boolean = selectBlockAndCloseCard.isTemporary
                // Grouped as (no confirmation needed and canBlock) or switch checked, so a checked
                // switch always takes this branch; for example, requiresConfirmation true with the
                // switch on still blocks here.
                if (!CardRules.requiresConfirmation(selectBlockAndCloseCard.rules, selectedReasonCode, card, temporaryBlock) && selectBlockAndCloseCard.canBlock() || block) {
                    val reasonCode: Int = closeReason.index()
                    val cardId: String = selectBlockAndCloseCard.cardId
                    // Reason code 0 on a card for which the CardRules card-id check is false
                    // triggers a reorder through a PATCH replace of /card_block; everything else
                    // sends a BLOCKED status request.
                    if (reasonCode == 0 && !CardRules.isTietoEvryCard(cardId)) {
                        // The order type chosen here is handed only to the success handler.
                        val confirm: Card.CardOrderType = if (selectBlockAndCloseCard.expressReorder) {
                            Card.CardOrderType.EXPRESS_REORDER
                        } else {
                            Card.CardOrderType.REORDER
                        }
                        val replaceDestination = PatchOperation(RestRequest.Action.REPLACE, "/card_block", "block")
                        val blockRequest = selectBlockAndCloseCard.cardsService.createCall(replaceDestination, selectBlockAndCloseCard.cardId)
                        val onStart = BlockStartConsumer(selectBlockAndCloseCard)
                        val startedRequest = S8.m_2(blockRequest, onStart)
                        val onFinish = PresenterAction(selectBlockAndCloseCard, 1)
                        // The started request gets the finish action PresenterAction(presenter,
                        // 1), then the success and error handlers; the result is handed to the
                        // presenter's disposables.
                        val blockDisposable = S8.i_2(startedRequest, onFinish).l(BlockSuccessConsumer(confirm, selectBlockAndCloseCard), BlockErrorConsumer(selectBlockAndCloseCard))
                        selectBlockAndCloseCard.disposables.b(blockDisposable)
                    } else {
                        // Here blockCard is called with true, unlike the close path below, which
                        // passes false.
                        val blockedCardViewData = CardBlockPresenter.toStatusRequest(Card.CardStatus.BLOCKED)
                        // toStatusRequest can return null, in which case nothing happens.
                        if (blockedCardViewData != null) {
                            selectBlockAndCloseCard.blockCard(blockedCardViewData, true)
                        }
                    }
                } else {
                    val reasonCode: Int = closeReason.index()
                    val cardId: String = selectBlockAndCloseCard.cardId
                    // Reason codes 0, 2 and 3 on a card for which the same card-id check is false
                    // send the block PATCH with false; for example reason 3 blocks, while reason 1
                    // sends a CLOSED status request.
                    if (setOf(0, 3, 2).contains(reasonCode) && !CardRules.isTietoEvryCard(cardId)) {
                        selectBlockAndCloseCard.blockCard(PatchOperation(RestRequest.Action.REPLACE, "/card_block", "block"), false)
                    } else {
                        val closedCloseCardViewData = CardBlockPresenter.toStatusRequest(Card.CardStatus.CLOSED)
                        if (closedCloseCardViewData != null) {
                            selectBlockAndCloseCard.blockCard(closedCloseCardViewData, false)
                        }
                    }
                }
            }
            14 -> {
                val host = target as CardSettingsFragment
                val fragmentManager = host.parentFragmentManager
                val helpFragment = FragmentDestination.CONTEXTUAL_HELP_INFORMATION_COMPONENT_FRAGMENT.create()
                // The help fragment learns its context only from the CHIC_CONTEXT argument.
                helpFragment.arguments = bundleOf("CHIC_CONTEXT" to "card settings")
                FragmentTransitions.add(fragmentManager, helpFragment)
            }
            15 -> {
                // A null pattern returns null; otherwise the pattern is compiled on every call,
                // and an invalid one throws PatternSyntaxException.
                val regex: String = (target as ReferenceRules).pattern ?: return null
                return Regex(regex)
            }
            16 -> {
                val context = target as Context?
                val ncc_primaryText = com.cydalia.ncc.R.attr.ncc_primaryText
                val value = TypedValue()
                // A null context throws NullPointerException at this line.
                context!!.theme.resolveAttribute(ncc_primaryText, value, false)
                return StartTextChatRoundButton(context, false, value.data, "ndmst")
            }
            17 -> {
                val dialog = target as ProgressDialogFragment
                // The close listener is notified before the dialog is dismissed; when no dialog
                // exists, only the listener runs.
                dialog.closeListener.onClosed()
                val loadingDialog = dialog.dialog
                loadingDialog?.dismiss()
            }
            18 -> {
                (target as AccountProductListOverviewFragment).setLoading(false)
            }
            else -> {
                // Every kind not matched above lands here; reading viewModelLazy.value creates the
                // view model on first access.
                return ((target as ProductOverviewFragment).viewModelLazy.value as ProductViewModel).uiState
            }
        }
        // Branches without their own return all yield Unit.
        return Unit
    }
}
