/*
 * Runs one of seven branches chosen by kind, each casting target and argument to the types that
 * branch expects, so a kind paired with the wrong objects fails with a ClassCastException. The
 * branches handle a signing result, an offer dismissal, a permission callback, a fetcher
 * registration, an auto-payment update, opening a website, and a run-then-reset step for any other
 * kind. Every branch returns Unit except kind 3, which returns a list. The secondary constructor
 * always selects kind 5.
 */
package app.bundle

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.appbar.AppBarViewModel
import app.chic.presenter.OneToOneViewModel
import app.display.One2OneOffer
import app.display.One2OneOffer2
import app.einvoice.subscription.EditFailureHandler
import app.einvoice.subscription.SubscriptionEditPresenter2
import app.einvoice4.AutopaymentUpdateFragment
import app.einvoice4.SubscriptionAddFragment
import coil3.fetch.Fetcher
import app.identity.AutoPaymentInfo
import app.model2.AccessPermissions
import jalnoRex.OfferTracker
import app.retrofit.converter.SavedStateBridge
import app.savings.SavingsUiState
import app.ui.einvoice.AmountInputView
import app.analytics.AccountNumberFormatter
import app.ui.util.ErrorMessages
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R
import nb.features.authentication.signing.SigningActivity
import nb.features.savings.views.investorclassification.InvestorClassificationV2Fragment
import kotlin.reflect.KClass
import androidx.compose.runtime.MutableState
import androidx.activity.result.ActivityResult
import io.reactivex.rxjava3.internal.functions.Functions

// Runs one of several actions selected by kind on the captured target and argument.
class ActionDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Function0<Any?> {

    // The label is accepted but not used.
    constructor(uri: Uri?, label: String?, fragment: SubscriptionAddFragment?) : this(
        kind = 5,
        target = uri,
        argument = fragment
    )

    /**
     * The casts to generic function types are unchecked because of erasure: at runtime only the
     * raw Function0 or Function1 type is verified, not its parameter types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Handles the result returned by the signing activity.
            val frag = target as InvestorClassificationV2Fragment
            // Reading value resolves the lazy view model. The primary actions are shown before the
            // result code is checked, so this happens for every result code.
            val appBar = frag.appBarViewModelLazy.value as AppBarViewModel
            appBar.showActionsPrimary()
            val result = argument as ActivityResult
            val resultCode = result.resultCode
            val data = result.data
            // RESULT_OK is -1 and RESULT_CANCELED is 0. Any code other than those two and 1 gets
            // no handling beyond the app bar step above.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val savings = frag.presenter()
                    // Both extras are null when the result carries no data, and the nulls are
                    // passed on to the eligibility handler as they are.
                    val orderRef = data?.getStringExtra("order_reference")
                    val status = data?.getStringExtra("code")
                    val stateFlow = savings.stateFlow
                    // Read before the state is replaced with Loading, and null if the state was
                    // not Content. The classification save receives this earlier state, which a
                    // failure restores.
                    val curState = stateFlow.value as? SavingsUiState.Content
                    stateFlow.value = SavingsUiState.Loading
                    savings.handleEligibilityConfirmed(orderRef, status, curState)
                }
                Activity.RESULT_CANCELED -> {
                    val messageRes = R.string.Savings_Signing_Cancelled
                    val snackbar = SnackbarBuilder(frag.view, 0)
                    snackbar.prepare()
                    snackbar.setMessage(messageRes)
                    snackbar.show()
                }
                1 -> {
                    // ERROR
                    val snackbar = SnackbarBuilder(frag.view, 0)
                    snackbar.prepare()
                    // The generic savings error is used when there is no result data, and also
                    // when no localized message exists for the error code.
                    val msg = if (data != null) {
                        val context = frag.requireContext()
                        val errCode = SigningActivity.SigningIntents.getErrorCode(data)
                        ErrorMessages.getLocalizedError(R.string.error_default, context, errCode)
                            ?: frag.getString(R.string.Savings_Error)
                    } else {
                        frag.getString(R.string.Savings_Error)
                    }
                    snackbar.message = msg
                    snackbar.show()
                }
            }
            Unit
        }
        1 -> {
            // Sends a negative response for the offer and tracks its dismissal.
            val viewModel = target as OneToOneViewModel
            // A null offer throws here, before any request is made.
            val offer = viewModel.offer ?: throw IllegalArgumentException("Required value was null.")
            val offerService = viewModel.offerService
            // An offer of any other type sends no response, but its dismissal is still tracked
            // below.
            when (offer) {
                is One2OneOffer -> {
                    N8.t_2(offerService.createInfoDialog(offer.id, "negative", "Dismiss")).o()
                }
                is One2OneOffer2 -> {
                    N8.t_2(offerService.createDismissDialog("negative", "Dismiss", offer.metadata)).o()
                }
            }
            // The offer is read again and must still be non-null for tracking.
            val off = viewModel.offer ?: throw IllegalArgumentException("Required value was null.")
            viewModel.analytics.trackTeaserDismiss(off)
            // The optional follow-up callback runs last, after the response and the tracking.
            val action = argument as Function0<*>?
            if (action != null) action.invoke()
            Unit
        }
        2 -> {
            (target as Function1<AccessPermissions?, *>).invoke(argument as AccessPermissions?)
            Unit
        }
        3 -> {
            // Returns a one-element list pairing the fetcher factory with the class it fetches (the
            // lazy registration of Coil's ComponentRegistry.Builder.add(factory, type)).
            val pair = (target as Fetcher.Factory<*>) to (argument as KClass<*>)
            listOf(pair)
        }
        4 -> {
            // Sends the updated auto-payment info for the selected product.
            val frag = target as AutopaymentUpdateFragment
            val product = frag.selectedProduct
            // With no selected product, nothing is shown or sent.
            if (product == null) {
                Unit
            } else {
                val title = product.title
                val ai = AutoPaymentInfo(
                    title,
                    null,
                    frag.expireDate,
                    AccountNumberFormatter.parseAmountString((argument as AmountInputView).maxAmount.getTextString())
                )
                val presenter = frag.presenter as SubscriptionEditPresenter2
                // The flag is true when the product subscription equals the invoicer subscription
                // under ==, which uses equals.
                presenter.view().showAutoPaymentInfo(ai, presenter.productSubscription == presenter.invoicerSubscription)
                presenter.view().showLoading()
                val subId = presenter.subscription.subscriptionId
                // Without a subscription id, no request is sent.
                if (subId != null) {
                    // queryTrends is the service's autopayment update (a PUT of the settings).
                    val call = presenter.einvoiceService.queryTrends(subId, ai)
                    val scheduler = E8.b_2.a()
                    // The success and error callbacks are delivered on the scheduler obtained
                    // above.
                    val obs = call.observeOn(scheduler)
                    val bridge = SavedStateBridge(presenter, ai)
                    val failureHandler = EditFailureHandler(presenter)
                    val onComplete = Functions.EMPTY_ACTION
                    // The subscription is built from the bridge, the failure handler and an empty
                    // completion action.
                    obs.subscribe(P8.b_2(bridge, failureHandler, onComplete))
                }
                Unit
            }
        }
        5 -> {
            // Opens the invoicer's website.
            val url = target as Uri?
            val fragment = argument as SubscriptionAddFragment
            try {
                // The Uri may be null.
                val intent = Intent(Intent.ACTION_VIEW, url)
                // The tap is tracked before startActivity, so it is recorded even when no activity
                // can open the link.
                Analytics.trackInteraction("Invoicer-Website", InteractionEvent.ComponentType.BUTTON, null)
                fragment.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // startActivity throws this exception when no installed activity handles the view
                // intent.
                fragment.showInvalidLinkError()
            }
            Unit
        }
        else -> {
            (target as Function0<*>).invoke()
            (argument as MutableState<Boolean>).value = false
            // Any kind outside 0–5 runs the target callback first and only then sets the state to
            // false.
            Unit
        }
    }
}
