/*
 * Packs many small UI callbacks into one Function1, choosing the behaviour by the integer kind and
 * casting target to the object that kind expects. Each branch casts its argument and target
 * unchecked, so a dispatcher built with a mismatched kind and target fails with ClassCastException
 * when invoked. Some branches return a value the caller uses, such as a Boolean filter or a
 * navigation icon, while others act only for side effects and return Unit.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.uihelpers

import adapter.ItemAdapter
import androidx.activity.OnBackPressedCallback
import app.welleza.CardType
import app.welleza.ui.WelleZaViewModel
import app.welleza.ui.DisputeFlowViewModel2
import app.mellenix.ui2.MelleNixActivateFragment3
import app.mirizo.selectcurrency.MiriZoFragment
import app.display.Displayable
import app.loan.invoice.OcrRequest
import app.navigation2.OneToOneOfferGate
import app.offer.fullpage.OfferFullPageFragment
import jalnoRex.FullPageOfferPresenter
import app.payment.form.PaymentFormPresenter
import app.payment.ui.PaymentFormView
import app.results.ResultOfString
import app.rx.operators2.KeyPairObservable
import androidx.compose.material3.SheetValue
import app.tink.TransactionPageParams
import app.appbar.NavigationTarget as NavigationIcon
import app.ui.callbacks.ConfirmLambda
import app.ui.util.EventUtils
import nb.features.welleza.R
import nb.features.welleza.ui.submit.SubmitStepFragment
import nb.features.home.view.HomeScreenFragment
import nb.features.mmf.view.LoanProductListOverviewFragment
import nb.features.support.view.SupportCommunicationWidgets

class CallbackDispatcher(
    val kind: Int,
    val target: Any,
) : Function1<Any?, Any> {
    /**
     * Kinds 0 to 12 are matched exactly, and any other kind falls through to the back-stack pop at
     * the end.
     */
    override fun invoke(arg: Any?): Any = when (kind) {
        0 -> {
            val pos = arg as Int

            val checker = target as TransactionsAccordionSection
            // Bounds check on the section's adapter: with 3 items, positions 0 to 2 give true and
            // 3 gives false.
            pos >= 0 && pos < (checker.adapter.value as ItemAdapter).items.size
        }

        1 -> {
            val isHelpEnabled = arg as Boolean

            val instance = target as SupportCommunicationWidgets
            instance.helpEnabled = isHelpEnabled
            // The flag is stored before the refresh, so visibility is computed from the new value.
            instance.refreshWidgetsVisibility()
            Unit
        }

        2 -> {
            val result = arg as ResultOfString?

            val viewModel = target as SubmitStepFragment
            // A null result shows the snackbar with whatever message it already holds, while a
            // result whose value is null shows nothing.
            if (result == null) {
                viewModel.errorSnek.show()
            } else {
                (result.value as Int?)?.let { resId ->
                    viewModel.errorSnek.setMessage(resId)
                    viewModel.errorSnek.show()
                }
            }
            Unit
        }

        3 -> {
            val newT = arg as CardType

            val viewModel = target as DisputeFlowViewModel2
            val currentlySelectedTransactionType = viewModel.disputedTransactionType.value
            val savedState = viewModel.savedState
            // Identity comparison: choosing a different card type clears the selected transactions
            // and last own transaction, while reselecting the same one keeps them.
            if (newT !== currentlySelectedTransactionType) {
                savedState.set("selected_transactions", emptyList<Any>())
                savedState.set("selected_last_own_transaction", null)
            }
            savedState.set("disputed_transaction_type", newT)
            viewModel.currentDestinationMutable.value = R.id.disputedTransactionsListFragment
            Unit
        }

        4 -> {
            val state = arg as SheetValue

            // Only the Hidden state triggers the confirm event, and every state answers true.
            if (state == SheetValue.Hidden) {
                val event = ConfirmLambda(1, target as Function1<*, *>)
                // Skip the event if the previous one happened less than 500 ms ago
                if (System.currentTimeMillis() - EventUtils.lastEventTime >= 500L) {
                    event.invoke()
                }
                // The timestamp is updated even when the event was skipped, so hides that keep
                // arriving less than 500 ms apart stay suppressed.
                EventUtils.lastEventTime = System.currentTimeMillis()
            }
            true
        }

        5 -> {
            val item = arg as Int

            val viewModel = target as WelleZaViewModel
            when {
                item == 2008149550 -> if (viewModel.previousStepId.value == null) {
                    NavigationIcon.CLOSE
                } else {
                    NavigationIcon.BACK
                }

                // Code 2 always gives CLOSE, and any code not listed gives BACK.
                item == 2 -> NavigationIcon.CLOSE
                // canGoBack() is compared with true, so a null answer also leads to CLOSE.
                item == 1 -> if (viewModel.canGoBack() == true) {
                    NavigationIcon.BACK
                } else {
                    NavigationIcon.CLOSE
                }

                else -> NavigationIcon.BACK
            }
        }

        6 -> {
            val callback = arg as OnBackPressedCallback

            val fragment = target as OfferFullPageFragment
            val presenter = fragment.presenter as FullPageOfferPresenter
            // The dismissal is tracked before the fragment closes.
            presenter.analytics.trackDismissedTeaser(presenter.offer, "Fullpage", "/offer-fullpage")
            fragment.close()
            Unit
        }

        7 -> {
            val callback = arg as OnBackPressedCallback

            val fragment = target as MiriZoFragment
            // With no attached activity nothing happens.
            fragment.activity?.finish()
            Unit
        }

        8 -> {
            val cardNumber = arg as String

            val presenter = target as PaymentFormPresenter
            val paymentFormView = presenter.view as PaymentFormView
            // The amount input is cleared before the presenter reloads.
            paymentFormView.resetAmountInput()
            presenter.reload()
            Unit
        }

        9 -> {
            val scanResult = arg as String?

            val pair = OcrRequest.OcrRequestBuilder().run {
                // A null scan result still produces and emits a request, with a null reference
                // number.
                referenceNumber = scanResult
                ocrType = OcrRequest.OcrType.OCR_REFERENCE_NUMBER
                build()
            }
            (target as KeyPairObservable.Emitter).emit(pair)
            Unit
        }

        10 -> {
            val page = arg as TransactionPageParams

            val assistanceEntityId = target as String?
            page.id == assistanceEntityId || page.id == null
        }

        11 -> {
            val feature = arg as Displayable?

            val fragment = target as LoanProductListOverviewFragment
            if (feature != null) {
                // A null feature is never treated as a one-to-one offer.
                OneToOneOfferGate.isOneToOneOffer(fragment.featureManager, feature)
            } else false
        }

        12 -> {
            val i = arg as Int

            val fragment = target as HomeScreenFragment
            // The home screen keeps the selected position in its view model (HomePresenterHolder
            // has no selection).
            fragment.viewModel.onIndexSelected(i)
            Unit
        }

        else -> {
            val callback = arg as OnBackPressedCallback

            val fragment = target as MelleNixActivateFragment3
            // Flag 0 pops the entries above the named one but leaves that entry itself on the
            // stack.
            fragment.parentFragmentManager.popBackStack("nb.features.mellenix.v2.view.EnrolmentWelcomeV2Fragment", 0)
            Unit
        }
    }
}
