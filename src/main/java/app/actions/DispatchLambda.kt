/*
 * Packs many unrelated callbacks into one function object. The integer kind picks a branch, which
 * casts the stored target and the single argument to the types that branch expects, then acts on a
 * screen, presenter or emitter. Most branches end by returning Unit. Kinds 3, 5, 6 and 12 instead
 * return what their action yields, such as a Flow, a LiveData or a list item. Nothing checks the
 * pairing up front, so a kind built with the wrong target, or called with the wrong argument type,
 * throws ClassCastException only when invoked.
 */
package app.actions

import android.view.View
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import signing.AuthMethodPresenter
import disputebinding.CompleteStepBinding
import app.welleza.groundsofdispute.GroundsOfDisputeQuestionViewModel
import app.welleza.ui.DisputeFlowViewModel
import app.welleza.ui.DisputeFlowViewModel2
import app.cards.CardType
import app.cards.view.SigningFragment
import app.deposit.AccountTransactionListItem
import app.display.Displayable
import app.handlers.TransactionFilterPresenter
import app.home.ui.ReorderTouchCallback
import app.loan.invoice.OcrRequest
import io.reactivex.rxjava3.core.SingleEmitter
import androidx.lifecycle.liveData
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import app.welleza.groundsofdispute.Question
import app.welleza.ui.showQuestionOptions
import nb.features.welleza.ui.complete.CompleteStepFragment
import nb.features.welleza.ui.submit.SubmitStepFragment
import nb.features.welleza.viewmodel.groundsofdispute.QuestionnaireElement
import nb.features.home.quickactions.view.trading.AdvancedTradingMiddlePageActivity
import nb.features.mmf.view.LoanProductListOverviewFragment
import nb.features.payment.crossborder.view.CrossborderListActivity
import nb.features.support.view.SupportChat
import app.welleza.groundsofdispute.LoadQuestionsCoroutine

/**
 * kind and target are fixed at construction and only p1 varies per call; kinds 0, 5, 7, 9 and the
 * fallback ignore p1 entirely.
 */
class DispatchLambda(val kind: Int, val target: Any?) : (Any?) -> Any? {
        override fun invoke(p1: Any?): Any? {
                // Kinds 0 to 12 have their own branches; any other value, negative ones included,
                // calls target as a function taking CardType with DEBIT.
                when (kind) {
                    0 -> {
                        Analytics.trackInteraction("Back", InteractionEvent.ComponentType.BUTTON, null)
                        (target as CrossborderListActivity).finish()
                    }
                    1 -> (target as TransactionFilterPresenter).getView().showTransactionDetails(p1 as AccountTransactionListItem)
                    2 -> {
                        // p1 must be a Pair of two numeric string resource ids, title first:
                        // Pair(a, b) sets the title text from a and the message from b, each
                        // through toInt().
                        val (titleRes, messageRes) = p1 as Pair<*, *>
                        val titleId = titleRes as Number
                        val messageId = messageRes as Number
                        val fragment = target as CompleteStepFragment
                        (fragment.binding as CompleteStepBinding)
                            .cardDisputeCompleteTitle
                            .setText(titleId.toInt())
                        (fragment.binding as CompleteStepBinding)
                            .cardDisputeCompleteMessage
                            .setText(messageId.toInt())
                    }
                    3 -> {
                        val tag = p1 as View
                        return SupportChat.handleViewClick(target as SupportChat, tag)
                    }
                    4 -> {
                        val state = p1 as DisputeFlowViewModel.SubmitState?
                        val fragment = target as SubmitStepFragment
                        // Only SUCCESS and FAILED reach the view model, passing true or false as
                        // the first flag and false as the second; null and any other state are
                        // ignored.
                        when (state) {
                            DisputeFlowViewModel.SubmitState.SUCCESS -> {
                                    fragment
                                        .viewModel
                                        .updateSubmitState(true, false)
                                }
                            DisputeFlowViewModel.SubmitState.FAILED -> {
                                    fragment
                                        .viewModel
                                        .updateSubmitState(false, false)
                                }
                            else -> {}
                        }
                    }
                    5 -> {
                        val viewModel = target as DisputeFlowViewModel2
                        // The builder's block, which calls showQuestionOptions, runs only once the
                        // LiveData becomes active, which asFlow arranges when the returned Flow is
                        // collected.
                        return liveData<Map<Int, Question>?> { showQuestionOptions(viewModel) }.asFlow()
                    }
                    6 -> {
                        val element = p1 as QuestionnaireElement
                        val viewModel = target as GroundsOfDisputeQuestionViewModel
                        return liveData(block = LoadQuestionsCoroutine(element, viewModel))
                    }
                    7 -> {
                        val fragment = target as SigningFragment
                        val authMethod = fragment.authMethod
                        // Without a chosen auth method the call does nothing; signing is started
                        // against the view's lifecycle owner, so the fragment's view must exist at
                        // that point.
                        if (authMethod != null) {
                            (fragment.presenter as AuthMethodPresenter).startSigning(
                                authMethod,
                                fragment.viewLifecycleOwner
                            )
                        }
                    }
                    8 -> {
                        val activeMiddlePage = p1 as Boolean
                        val tradingViewModel =
                            (target as AdvancedTradingMiddlePageActivity).tradingViewModel
                        // The first flag is always false here; p1 only supplies whether the middle
                        // page is active.
                        tradingViewModel.refreshState(false, activeMiddlePage)
                    }
                    9 -> (target as () -> Unit)()
                    // Completes the Single with p1; under RxJava's single-emission rule a later
                    // call on the same emitter has no effect.
                    10 -> (target as SingleEmitter<OcrRequest>).onSuccess(p1 as OcrRequest)
                    11 -> {
                        val product = p1 as Displayable
                        val fragment = target as LoanProductListOverviewFragment
                        // The fragment's class name goes along as a plain string label.
                        fragment.presenter.handleOfferClick(product, fragment, "LoanProductListOverviewFragment")
                    }
                    // p1 is an index into the adapter's items; an index outside the list throws.
                    12 -> return (target as ReorderTouchCallback).adapter.items.get(p1 as Int)
                    else -> (target as (CardType) -> Unit)(CardType.DEBIT)
                }
                // Reached by every branch that does not return, so those kinds yield Unit.
                return Unit
            }
        }
