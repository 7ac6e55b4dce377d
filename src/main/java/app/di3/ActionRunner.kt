/*
 * Wraps one deferred UI action as a no-argument function: kind picks the behaviour, and data and
 * arg are cast to the types that behaviour needs. Kinds 0, 2 and 4 pass arg, or the fields of a
 * loaded loan state, into the callback held in data. Kind 3 does the same for permissions but
 * drops taps that come too soon after the last one. Kind 1 handles a payment shortcut tap: it
 * sends analytics and then opens that shortcut's screen, both chosen by the action's ordinal. Any
 * other kind sends a Tink bank summary item to the consent fragment's view.
 */
package app.di3

import android.content.Intent
import app.actions4.LoanStateViewModel
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.billing.PaymentAction
import app.consent8.ConsentPresenter
import app.bank.disconnect.ProvidersView as TinkConsentView
import app.model.Container
import app.loan.Loan
import app.model2.AccessPermissions
import app.common.ActivityRoute
import app.di2.KoinDefinitionLambda
import app.loan.invoice.Reservation as PaymentData
import app.loan.invoice.PaymentType
import app.payment4.showScannerWithNewData
import app.analytics.PaymentAppLauncher
import app.common.features.ExpandableState
import app.summary.SummaryItem
import app.summary.TinkBankLoginGroupView
import app.summary.TinkBankLoginItemView
import app.form.input.SwishMenuFragment
import app.ui.util.EventUtils
import java.math.BigDecimal
import java.time.LocalDate
import nb.features.payment.pay.view.PaymentActivity
import nb.features.tink_common.enrol.view.TinkConsentFragment
import payment.buttons.PaymentButtonsWidgetFragment

/**
 * Nothing runs until invoke is called. If data or arg has the wrong type for the chosen kind, a
 * ClassCastException is thrown at that point.
 */
class ActionRunner(val kind: Int, val data: Any?, val arg: Any?) :
  () -> Unit {
  override fun invoke() {
    when (kind) {
      0 -> (data as (Container) -> Unit).invoke(arg as Container)
      1 -> {
        val action = data as PaymentAction
        // Both when blocks below branch on this ordinal. Ordinal 2, for example, tracks with
        // trackPaymentAction(true) and then opens the invoice flow with true. An ordinal outside 0
        // to 7 throws NoWhenBranchMatchedException before any tracking or navigation happens.
        val ordinal = action.ordinal
        val elementType = InteractionEvent.ComponentType.BUTTON
        val detailKey = AnalyticsKey.WA_WIDGET_TYPE_DETAIL
        val listKey = AnalyticsKey.WA_WIDGET_TYPE_LIST
        val typeKey = AnalyticsKey.WA_WIDGET_TYPE
        val eventKey = AnalyticsKey.WA_WIDGET_EVENT
        val fragment = arg as PaymentButtonsWidgetFragment
        // Analytics for the tapped shortcut
        when (ordinal) {
          0 -> fragment.trackPaymentAction(false)
          1 -> if (fragment.activity != null) {
            // Taps on the home screen send the four widget keys, with a detail value for each
            // shortcut. Taps elsewhere send only an event name for the payments screen.
            if (fragment.isOnHomescreen()) {
              val customData = CustomData()
              customData.put(eventKey, "interaction")
              customData.put(typeKey, "shortcuts")
              customData.put(listKey, "shortcuts")
              customData.put(detailKey, "scan")
              Analytics.trackEvent("Scan-code-homescreen", customData)
            } else {
              Analytics.trackEvent("Scan-code-payments")
            }
          }
          2 -> fragment.trackPaymentAction(true)
          3 -> if (fragment.activity != null) {
            if (fragment.isOnHomescreen()) {
              val customData = CustomData()
              customData.put(eventKey, "interaction")
              customData.put(typeKey, "shortcuts")
              customData.put(listKey, "shortcuts")
              customData.put(detailKey, "ownTransfer")
              Analytics.trackEvent("Own-transfer-homescreen", customData)
            } else {
              Analytics.trackEvent("Own-transfer-payments")
            }
          }
          // Unlike the branches around it, this branch tracks without first checking for an
          // attached activity.
          4 -> if (fragment.isOnHomescreen()) {
            val customData = CustomData()
            customData.put(eventKey, "interaction")
            customData.put(typeKey, "shortcuts")
            customData.put(listKey, "shortcuts")
            customData.put(detailKey, "crossborderPayment")
            Analytics.trackEvent("Crossborder-payment-homescreen", customData)
          } else {
            Analytics.trackEvent("International-Pay-payments")
          }
          5 -> if (fragment.activity != null) {
            if (fragment.isOnHomescreen()) {
              val customData = CustomData()
              customData.put(eventKey, "interaction")
              customData.put(typeKey, "shortcuts")
              customData.put(listKey, "shortcuts")
              customData.put(detailKey, "siirto")
              Analytics.trackEvent("Make-siirto-homescreen", customData)
            } else {
              // Siirto here, and MobilePay further down, report through trackInteraction with the
              // BUTTON component type, while the other shortcuts use trackEvent.
              Analytics.trackInteraction("Make-siirto-payments", elementType, null)
            }
          }
          6 -> if (fragment.activity != null) {
            if (fragment.isOnHomescreen()) {
              val customData = CustomData()
              customData.put(eventKey, "interaction")
              customData.put(typeKey, "shortcuts")
              customData.put(listKey, "shortcuts")
              customData.put(detailKey, "swish")
              Analytics.trackEvent("Make-swish-homescreen", customData)
            } else {
              Analytics.trackEvent("Make-swish-payments")
            }
          }
          7 -> if (fragment.activity != null) {
            if (fragment.isOnHomescreen()) {
              val customData = CustomData()
              customData.put(eventKey, "interaction")
              customData.put(typeKey, "shortcuts")
              customData.put(listKey, "shortcuts")
              customData.put(detailKey, "mobilePay")
              Analytics.trackEvent("Make-mobilepay-homescreen", customData)
            } else {
              Analytics.trackInteraction("Make-mobilepay-payments", elementType, null)
            }
          }
          else -> throw NoWhenBranchMatchedException()
        }
        // Opens the screen belonging to the tapped shortcut
        val activity = fragment.requireActivity()
        // The activity above comes from requireActivity, which throws IllegalStateException when
        // the fragment is detached. So the activity checks in the analytics branches skip only the
        // tracking, not this navigation. variantConfig supplies the brand id for the scanner and
        // the variant for the partner-app launchers.
        val variant = fragment.variantConfig
        // The pay-invoice app action: the payment form, with the embedded scanner opened first when
        // its Boolean is true.
        val paymentFlow = KoinDefinitionLambda(KoinDefinitionLambda.KIND_APP_ACTION_PAY_INVOICE)
        when (action.ordinal) {
          0 -> paymentFlow.invoke(activity, false)
          1 -> showScannerWithNewData(variant.brandId, activity)
          2 -> paymentFlow.invoke(activity, true)
          3 -> {
            // The own-transfer form gets PaymentData whose builder sets only the payment type,
            // under the EXTRA_PAYMENT_DATA key.
            val intent = Intent(activity, PaymentActivity::class.java)
            val builder = PaymentData.Builder()
            builder.paymentType = PaymentType.OWN_TRANSFER
            intent.putExtra("EXTRA_PAYMENT_DATA", PaymentData(builder))
            activity.startActivity(intent)
          }
          4 -> {
            // The cross-border form gets PaymentData from an untouched builder, under a different
            // extra key, payment_data.
            val intent = Intent(activity, ActivityRoute.CROSSBORDER_FORM_ACTIVITY.activityClass())
            val builder = PaymentData.Builder()
            intent.putExtra("payment_data", PaymentData(builder))
            activity.startActivity(intent)
          }
          // The partner apps open when installed, else their store page; demo builds only show a
          // message, anchored to the widget's view.
          5 -> PaymentAppLauncher.launchP2pPayments(activity, variant, fragment.requireView())
          // Swish runs inside the app (its menu) when the user may read Swish, otherwise the Swish
          // screen opens; the launcher decides, as the Swish quick action does.
          6 -> SwishMenuFragment.SwishMenuLauncher.show(activity)
          7 -> PaymentAppLauncher.launchMobilePay(activity, variant, fragment.requireView())
          else -> throw NoWhenBranchMatchedException()
        }
      }
      2 -> {
        // Kind 2 accepts only the Loaded state and splits it into product, date and total, in the
        // order the callback takes them.
        val state = arg as LoanStateViewModel.LoanState.Loaded
        val loan = state.product
        val amount = state.total
        (data as (Loan, LocalDate, BigDecimal) -> Unit).invoke(loan, state.date, amount)
      }
      3 -> {
        val callback = data as (AccessPermissions) -> Unit
        val permissions = arg as AccessPermissions
        val event = { callback(permissions) }
        // Taps within 500 ms of the previous one are ignored
        if (System.currentTimeMillis() - EventUtils.lastEventTime >= 500L) {
          // Example: with the last event at 1000 ms, a tap at 1400 ms gives 400 and is dropped,
          // while a tap at 1950 ms gives 550 and runs.
          event.invoke()
        }
        // The time is stored even for a dropped tap, so taps every 400 ms keep being ignored.
        // EventUtils.lastEventTime is one field, so taps on different kind-3 runners also hold
        // each other back.
        EventUtils.lastEventTime = System.currentTimeMillis()
      }
      4 -> (data as (ExpandableState) -> Unit).invoke(arg as ExpandableState)
      else -> {
        // Any kind other than 0 to 4 ends up here, so data must be a TinkConsentFragment whose
        // presenter is a ConsentPresenter.
        val presenter = (data as TinkConsentFragment).presenter as ConsentPresenter
        val tinkBank = arg as SummaryItem
        if (tinkBank is TinkBankLoginItemView) {
          (presenter.view() as TinkConsentView).showProvider(tinkBank)
        }
        // The two type checks are independent. A group reports an error using the first item's
        // financial institution id, and an empty group throws on groupItems[0].
        if (tinkBank is TinkBankLoginGroupView) {
          (presenter.view() as TinkConsentView).showError(
            (tinkBank.groupItems[0] as TinkBankLoginItemView).provider.financialInstitutionId)
        }
      }
    }
  }
}
