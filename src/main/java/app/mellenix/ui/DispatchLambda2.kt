/*
 * Bundles several small UI actions into one Function0 object. The constructor's dispatchId picks a
 * branch of invoke. The two untyped slots, captured and updateTarget, are cast to whatever that
 * branch needs. The branches forward a card type to a callback, close a period selector, show an
 * autopayment confirmation, start an e-invoice subscription, or open the what's-new screen from
 * the profile tab. If an id is paired with the wrong slot types, a ClassCastException is thrown
 * only when invoke runs, not at construction.
 */
package app.mellenix.ui

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf

import java.io.Serializable

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import faq.model.common.uitoolkit.R
import nb.features.profiletab.view.ProfileTabFragment

import com.cydalia.ncc.ConfirmationDialog
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.cards.CardType
import app.ui.einvoice.EInvoiceAddBinding
import app.identity.IdentificationValues
import app.identity.SubscriptionUpdate
import app.einvoice.subscription.InvoicerPresenter
import app.einvoice.subscription.SubscriptionAddErrorHandler
import app.einvoice4.AutopaymentUpdateFragment
import app.einvoice4.EInvoiceAddFragment
import app.einvoice4.EinvoiceUtils
import app.dispatch7.InsightsAnalytics
import pfm.data.PeriodType
import app.settings.logout.ResolutionSelectorFragment
import app.ui6.FragmentType
import app.whatsnew.openWhatsNew

/** Runs one of several captured actions, chosen by [dispatchId]. */
class DispatchLambda2(
    val dispatchId: Int,
    val captured: Any?,
    val updateTarget: Any?,
) : Function0<Unit> {
    override fun invoke() {
        // Any id other than 0 to 3, including negative ones, falls through to the what's-new
        // branch.
        when (dispatchId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = captured as Function1<CardType, Unit>
                val value = updateTarget as CardType
                callback(value)
            }
            1 -> {
                val value = captured as Serializable
                val fragment = updateTarget as ResolutionSelectorFragment
                // Only a yearly choice is reported and posted back; any other value, including
                // null, just closes the selector.
                if (value == PeriodType.YEARLY) {
                    // The category code must be in the fragment's arguments, or the !! throws a
                    // NullPointerException before anything is reported or dismissed.
                    val category = fragment.requireArguments().getString("EXTRA_PFM_CATEGORY_CODE")!!
                    InsightsAnalytics.trackCategoryChange(category, "Insights-Monthly-Mode", "monthly mode")
                    val result = bundleOf("SELECTOR_RESULT_OK" to true)
                    fragment.parentFragmentManager.setFragmentResult("SELECTOR_REQUEST_KEY", result)
                }
                fragment.dismiss()
            }
            2 -> {
                val confirmationText = captured as String
                val dialog = ConfirmationDialog()
                val dialogArguments = Bundle()
                dialogArguments.putInt("dialog_icon", R.drawable.uitk_ok)
                dialogArguments.putString("dialog_text", confirmationText)
                dialogArguments.putString("confirmation_dialog_request_key", null)
                dialog.arguments = dialogArguments
                val fragment = updateTarget as AutopaymentUpdateFragment
                // The dialog is shown through the parent's fragment manager under a fixed tag, not
                // through the autopayment fragment's child manager.
                dialog.show(
                    fragment.parentFragmentManager,
                    "AutopaymentConfirmationDialog"
                )
            }
            3 -> {
                Analytics.trackInteraction("Subscribe", InteractionEvent.ComponentType.BUTTON, null)
                val presenter = captured as EInvoiceAddFragment
                val widgetPresenter = presenter.presenter as InvoicerPresenter
                val secondButton = updateTarget as EInvoiceAddBinding
                val primaryId = secondButton.einvoiceIdentificationValue1.textString
                val secondaryId = secondButton.einvoiceIdentificationValue2.textString
                val enteredDiscountAmount = EinvoiceUtils.ZERO
                // A blank second identifier becomes null, so the request and the error handler
                // both treat it as absent rather than as whitespace.
                val identificationValue2Text = if (secondaryId.isBlank()) null else secondaryId
                widgetPresenter.view.showLoading()
                // Any earlier subscription still in flight is disposed first, so only the newest
                // tap can reach finishWithSuccess or the error handler.
                widgetPresenter.subscriptionRequest?.dispose()
                widgetPresenter.subscriptionRequest = null

                // Without an invoice request nothing is sent; the request supplies the invoicer,
                // customer and user fields.
                widgetPresenter.invoiceRequest?.let { request ->
                    val values = IdentificationValues(primaryId, identificationValue2Text)
                    // Missing customer address parts and the first identification key become empty
                    // strings, while the reception address and second key are passed as they are.
                    val completable = widgetPresenter.einvoiceService.createSession(
                        SubscriptionUpdate(
                            request.invoicer.invoicerId,
                            request.customer.name,
                            request.userId,
                            request.customer.streetAddress ?: "",
                            request.customer.city ?: "",
                            request.customer.postalCode ?: "",
                            request.customer.countryCode ?: "",
                            request.customer.countryName ?: "",
                            request.customer.receptionAddress,
                            request.invoicer.identificationKey1 ?: "",
                            request.invoicer.identificationKey2,
                            values.identificationValue1,
                            values.identificationValue2,
                        )
                    )

                    // Results are observed on the Android main thread, where the view callbacks
                    // run. The disposable is kept so that a later tap can cancel it. The error
                    // handler gets the typed values, e.g. "123" and null for a blank second field.
                    widgetPresenter.subscriptionRequest = completable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { widgetPresenter.view.finishWithSuccess() },
                            SubscriptionAddErrorHandler(widgetPresenter, primaryId, identificationValue2Text),
                        )
                }
            }
            else -> {
                val fragment = captured as ProfileTabFragment
                // When the variant is enabled, openWhatsNew handles it and the function returns
                // early, so the open-whatsnew event below is not tracked on this path.
                if (fragment.variant.enabled) {
                    openWhatsNew(fragment)
                    return
                }
                val config = updateTarget as List<*>
                val arguments = bundleOf(
                    "feature_highlights_is_whats_new" to true,
                    "feature_highlights_is_whats_new_relaunch" to true,
                    "feature_highlights_pages" to config,
                )
                val context = fragment.context
                // Without an attached context no activity starts, but the analytics event is still
                // tracked.
                if (context != null) {
                    val context1 = fragment.context
                    val cls = FragmentType.MAIN_FRAGMENT_ACTIVITY.type()
                    val activityIntent = Intent(context1, cls)
                    activityIntent.putExtra(
                        "EXTRA_MAIN_FRAGMENT_CLASS_NAME",
                        "nb.features.whatsnew.view.WhatsNewFragment"
                    )
                    activityIntent.putExtra("EXTRA_MAIN_FRAGMENT_ARGUMENTS", arguments)
                    activityIntent.putExtra("EXTRA_IS_BOTTOM_NAVIGATION_SHOWN", false)
                    context.startActivity(activityIntent)
                }
                Analytics.trackEvent("open-whatsnew")
            }
        }
    }
}
