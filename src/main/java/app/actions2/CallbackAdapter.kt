/*
 * Routes listener callbacks to several screens by kind. One object implements ItemClickListener,
 * the fragment-result handler and ValueConsumer, and kind picks which branch of the called method
 * runs against target. Kind numbers are read per method: kind 2 means an OCR result only in
 * accept, while onItemClick and onFragmentResult send every kind they do not list to their own
 * else branch.
 */
package app.actions2

import android.os.Bundle
import android.view.View
import app.actions3.AgreementSummaryPresenter
import adapter.DetailItem
import adapter.ItemClickListener
import app.directdebit.DirectDebitUtils
import app.directdebit4.CreditorListFragment
import app.einvoice.subscription.OrderedSubscriptionsPresenter
import app.einvoice4.SubscriptionView
import app.einvoice4.SubscriptionsFragment
import app.owner.EventListener as FragmentResultHandler
import app.home.content.ProductType
import homescreen.HomeScreenAnalytics
import payment.ui.PfmOverTimeShowAllItem
import insights.overview.InsightsOverviewFragment
import app.loan.invoice.OcrRequest
import app.payment.details.PaymentDetailsNavigator
import app.dispatch4.PaymentListPresenter
import app.payment.list.BasePaymentsListFragment
import app.functions.ValueConsumer
import app.selection.SelectionPresenter
import app.personalization.SettingsEntry
import nb.features.biometric.view.BiometricSetupFragment
import app.identity.Subscription
import nb.features.notification.view.NotificationPermissionRationaleFragment

 class CallbackAdapter(kind: Int, target: Any) :

    ItemClickListener<Any?>, FragmentResultHandler, ValueConsumer {

    /**
     * The type this must have depends on kind and on which callback fires; each branch casts it.
     */
    val target: Any

    val kind: Int

    init{this.kind = kind
        this.target = target}

    override fun accept(value: Any?) {
        when (kind) {
            2 -> {
                (target as PaymentDetailsNavigator).handleResult(value as OcrRequest)
            }

            else -> {
                // Any kind other than 2 must deliver a String to a SelectionPresenter;
                // selectionMade is set before the view shows it.
                val s = value as String
                val b = target as SelectionPresenter
                b.selectionMade = true
                b.getView().showSelection(s)
            }
        }
    }

    override fun onItemClick(view: View, data: Any?) {
        when (kind) {
            0 -> {
                // The clicked string is cast but unused; the click is tracked, then the details
                // open.
                val s = data as String?
                val b = target as InsuranceWidgetFragment
                HomeScreenAnalytics.trackWidgetClick(ProductType.INSURANCE, SettingsEntry.WidgetType.INSURANCE, false)
                b.openDetails()
            }

            5 -> {
                val item = data as DetailItem?
                val presenter = (target as CreditorListFragment).presenter as AgreementSummaryPresenter
                // The document opens only when toUri gives a non-null Uri; otherwise the tap does
                // nothing, and the clicked item is ignored.
                val uri = DirectDebitUtils.toUri(presenter.agreement)
                if (uri != null) {
                    presenter.getView().openDocument(uri)
                }
            }

            9 -> {
                val presenter = (target as SubscriptionsFragment).presenter as OrderedSubscriptionsPresenter
                val subscription = data as Subscription
                (presenter.getView() as SubscriptionView).showSubscriptionDetails(subscription)
            }

            else -> {
                // Unlisted kinds expect a non-null "show all" row of the over-time panel. Null data
                // throws.
                val item = data as PfmOverTimeShowAllItem
                (target as InsightsOverviewFragment).openTransactions(item)
            }
        }
    }

    override fun onFragmentResult(result: Bundle, requestKey: String) {
        when (kind) {
            1 -> {
                val b = target as NotificationPermissionRationaleFragment
                // The result counts as confirmed only when dialog_ok is true, since a missing key
                // reads as false; a null host listener is skipped.
                if (result.getBoolean("dialog_ok", false)) {
                    val h = b.getHostListener()
                    h?.onLoaded()
                }
            }

            3 -> {
                val presenter = (target as BasePaymentsListFragment).presenter as PaymentListPresenter<*>
                // A missing flag reads as false, so any result without it clears finishWhenEmpty.
                val finished = result.getBoolean("payments_details_finished_after_update", false)
                presenter.finishWhenEmpty = finished
            }

            else -> {
                // Every kind other than 1 and 3 lands here and uses the same dialog_ok check,
                // calling onShow on the listener if there is one.
                val b = target as BiometricSetupFragment
                if (result.getBoolean("dialog_ok", false)) {
                    val c = b.listener
                    c?.onShow()
                }
            }
        }
    }

}
