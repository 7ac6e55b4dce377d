/*
 * Runs one of many unrelated screen callbacks, chosen by the integer kind given at construction,
 * against a target cast to the type each branch expects. Like FragmentActionDispatcher, the class
 * is a no-argument function that can be stored and invoked later. Some branches return objects
 * built from the target: a registry observer, formatted card-number state, a view-model owner or a
 * boolean argument. The rest perform navigation, dialogs, consent or presenter updates and return
 * Unit, and kinds with no branch throw.
 */
package app.ui.callbacks

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics2.Analytics
import app.analytics2.AnalyticsSdkManager
import app.analytics2.InteractionEvent
import app.carddetails.CardDetails
import app.cardformat.CardNumberFormatter
import app.cards2.CardBlockPresenter
import app.einvoice4.AutopaymentUpdateFragment
import app.loanapplication.LoanApplicationFragment
import org.koin.androidx.viewmodel.ViewModelOwner as ActivityScope
import app.home.content.ProductType
import homescreen.HomeScreenAnalytics
import app.payment.form.BasePaymentPresenter
import app.payment.form.PaymentFormPresenter
import app.form.input.PaymentFormView
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import app.payment5.AccountFilter
import app.profile.ProfileLauncher
import app.registry.Registry
import app.resultcallbacks.ResultCallback
import app.bank.disconnect.SignupTermsFragment as ServicesOnboardingFragment
import app.state.States
import app.ui6.FragmentType
import app.validation.InputValidator
import com.cydalia.ncc.ConfirmationDialog
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.cards.view.CardPermanentBlockFragment
import nb.features.enrolments.view.EnrolmentsFragment
import nb.features.home.view.HomeScreenEditFragment
import nb.features.notification.view.NotificationConsentOnboardingFragment
import nb.features.payment.overview.view.PaymentEditLimitFragment
import nb.features.pfm.insights.view.InsightsFragment
import nb.features.platformwidget.savings.watchlistwidget.configuration.WatchlistWidgetConfigurationActivity
import nb.features.profiletab.view.ProfileTabFragment
import nb.features.signing_settings.view.SigningSettingsFragment
import nb.features.tink_common.enrol.view.TinkOnboardingFragment

/** Dispatches a screen action by kind. */
class ScreenActionDispatcher(
  val kind: Int,
  val target: Any?,
) : () -> Any? {
  /**
   * The kind fixed at construction picks one branch, and target must be the type that branch casts
   * to, or invoking throws ClassCastException. Kind 13 (kotlin.time.AbstractLongTimeSource's lazy
   * zero reading) came from library internals and is in ScreenActionDispatcherLibraryArms.kt.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any? {
    // Reads the property once into a local, so each branch casts that single reference.
    val target = target
    when (kind) {
      0 -> {
        (target as (Int) -> Any?).invoke(21)
        return Unit
      }
      1 -> {
        HomeScreenAnalytics.trackShowAllClick(ProductType.LOANS)
        // The loan list is added through the activity's fragment manager, not the fragment's own,
        // with the secondary-label flag set in its arguments.
        val manager = (target as LoanApplicationFragment).requireActivity().supportFragmentManager
        val bundle = Bundle()
        bundle.putBoolean("mmf_force_show_secondary_label", true)
        val fragment = FragmentType.PRODUCT_LIST_LOANS_FRAGMENT.createFragment()
        fragment.arguments = bundle
        FragmentTransactions.addFragment(manager, fragment)
        return Unit
      }
      2 -> {
        val fragment = target as NotificationConsentOnboardingFragment
        // The consent is saved as declined first; the host is told only when closeCallbacks
        // returns one, so a null host skips the notification.
        fragment.consentViewModel.saveConsent(false)
        val host = fragment.closeCallbacks()
        if (host != null) {
          host.onEnabledChanged(false)
        }
        return Unit
      }
      3 -> {
        (target as PaymentEditLimitFragment).parentFragmentManager.popBackStack()
        return Unit
      }
      4 -> {
        val presenter = target as BasePaymentPresenter<*>
        // Only an invalid message sets an error; a valid one leaves any existing error in place.
        if (!InputValidator.isValid(presenter.paymentCopy.message)) {
          (presenter.view as PaymentFormView).setMessageError(R.string.error_Input_Invalid_Characters)
        }
        return Unit
      }
      5 -> {
        (target as PaymentFormPresenter).showReferenceError(R.string.Payments_Household_CreatePaymentErrorReferenceInvalid)
        return Unit
      }
      6 -> {
        (target as WatchlistWidgetConfigurationActivity).finish()
        return Unit
      }
      // Returns a new observer bound to the registry rather than running an action.
      7 -> return Registry.Observer(target as Registry)
      8 -> {
        // Withdraws terms acceptance and disables the view, the reverse of kind 13 in
        // FragmentActionDispatcher.
        val presenter = (target as CardPermanentBlockFragment).presenter as CardBlockPresenter
        presenter.termsAccepted = false
        presenter.view.setEnabled(false)
        return Unit
      }
      9 -> {
        val row = target as CardDetails.Row
        // Formats the row's number with the row's own format and separator, then wraps the
        // resulting text with States.of.
        return States.of(CardNumberFormatter.format(row.number.toString(), row.format, row.separator).text)
      }
      10 -> {
        AnalyticsSdkManager.trackAction("select-account")
        val fragment = target as AutopaymentUpdateFragment
        // Nothing happens when the fragment is detached from its activity, since the intent needs
        // the activity as its context.
        if (fragment.activity != null) {
          val filter = ProductFilterMap()
          filter.putFilter(ProductCategory.ACCOUNT, app.productfilter.ProductFilterValue(4, null))
          val intent = Intent(fragment.activity, FragmentType.PRODUCTS_ACTIVITY.activityClass())
          intent.putExtra("view_title", R.string.Payment_ChooseAccount_Label)
          intent.putExtra("product_filter", filter)
          val product = fragment.selectedProduct
          // With no selected product, the preselected id is null, so no product is preselected.
          intent.putExtra("preselected_product_id", if (product != null) product.id else null)
          intent.putExtra("products_empty_id", R.string.G_No_Payment_Accounts_Available)
          intent.putExtra("analytics_view_id", "/einvoice-management/enable-automatic-payment/select-account")
          intent.putExtra("analytics_selector_id", "account-chosen")
          fragment.pickerLauncher.launch(intent)
        }
        return Unit
      }
      11 -> {
        val fragment = target as EnrolmentsFragment
        val text = fragment.requireContext().getString(R.string.Auth_DeleteTrustedDevice_Success)
        val icon = R.drawable.uitk_ok
        val dialog = ConfirmationDialog()
        val bundle = Bundle()
        bundle.putInt("dialog_icon", icon)
        bundle.putString("dialog_text", text)
        bundle.putString("confirmation_dialog_request_key", null)
        dialog.arguments = bundle
        // The dialog's icon and text arrive only through the arguments bundle, and its
        // confirmation request key is set to null.
        dialog.show(fragment.parentFragmentManager, "EnrolmentDeleteConfirmationDialog")
        return Unit
      }
      12 -> {
        InsightsInfoDialog().show((target as InsightsFragment).parentFragmentManager, null)
        return Unit
      }
      14 -> {
        ProfileLauncher.open((target as ProfileTabFragment).activity)
        return Unit
      }
      15 -> {
        val activity = (target as HomeScreenEditFragment).requireActivity()
        // requireActivity throws IllegalStateException when the fragment is not attached, so no
        // owner is built in that case.
        return ActivityScope(activity, null)
      }
      16 -> {
        val fragment = target as TinkOnboardingFragment
        // With consent requested, a listener for the consent result is registered before the back
        // stack is popped, and onboarding completion is left to that callback. Without it,
        // onboarding is completed and finished immediately.
        if (fragment.requestConsent) {
          fragment.parentFragmentManager.setFragmentResultListener(
            "request_consent_key",
            fragment,
            ResultCallback(8, fragment),
          )
        } else {
          fragment.presenter.setOnboardingCompleted(true)
          fragment.presenter.finishOnboarding()
        }
        // popBackStack only enqueues the pop, so the services fragment added below is committed
        // after it in the same manager.
        fragment.parentFragmentManager.popBackStack()
        val manager = fragment.parentFragmentManager
        // The offer is shown when either flag is set, e.g. requestConsent true with showOffer
        // false still gives true.
        val showOffer = fragment.showOffer || fragment.requestConsent
        val servicesFragment = ServicesOnboardingFragment()
        servicesFragment.arguments = bundleOf(
          "tink_consent_onboarding" to true,
          "tink_onboarding_offer" to showOffer,
        )
        FragmentTransactions.addFragmentWithTag(manager, servicesFragment, "OnboardServicesActivity")
        Analytics.trackInteraction("Tink-Connect-now-Connect-to-other-banks", InteractionEvent.ComponentType.BUTTON, "null")
        return Unit
      }
      // Returns false when the fragment has no arguments or the key is absent.
      17 -> return (target as SigningSettingsFragment).arguments?.getBoolean("extra_opened_in_signing_flow", false) ?: false
      // The former catch-all (a kotlinx-serialization lazy) is in ScreenActionDispatcherLibraryArms.kt.
      else -> throw IllegalArgumentException("Unknown kind $kind")
    }
  }
}
