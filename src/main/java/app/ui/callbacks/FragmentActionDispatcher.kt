/*
 * Runs one of many unrelated screen callbacks, chosen by the integer kind fixed at construction,
 * against a target that each branch casts to the type it needs. Because the class is itself a
 * no-argument function, an instance can be stored and invoked later wherever a () -> Any? is
 * expected. Most branches act through side effects (analytics tracking, presenter or view-model
 * updates, navigation, fragment transactions) and return Unit, while kinds 5, 7 and 12 return a
 * value. Kind and target are the only state, and a target of the wrong type for its kind makes
 * invoke throw ClassCastException.
 */
package app.ui.callbacks

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import app.analytics2.Analytics
import app.analytics2.AnalyticsSdkManager
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.cards.CardType
import app.di.modules.DisputeViewModel
import app.mellenix.ui.BankDetailsView
import app.cards2.CardBlockPresenter
import app.crossborder.CrossBorderPaymentPresenter2
import app.di.ServiceLocator
import app.einvoice.subscription.SubscriptionDetailPresenter
import app.einvoice4.EinvoiceSubscriptionFragment
import app.guidance.GuidanceType
import app.home.ui.OtherBanksBannerFragment
import app.insights.InsightsPresenter
import app.payment.ui.PaymentFormFragment
import app.payment.form.BasePaymentPresenter
import app.payment.form.PaymentFormPresenter
import app.payment.list.TextViewHolder
import app.loan.invoice.PaymentType
import app.registry.Registry
import app.registry.RegistryTask
import app.dispatch3.ActionRunnable
import app.support.SupportNavigator
import app.terms.TermsFragment
import app.deposit.TransactionFilter
import app.handlers.TransactionFilterPresenter
import app.ui6.FragmentType
import androidx.compose.runtime.State
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.PdfViewerFragment
import faq.model.common.uitoolkit.R
import nb.features.accounts.v2.view.AccountTransactionsFragment
import nb.features.cards.view.CardPermanentBlockFragment
import nb.features.guidance.GuidanceController
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.notification.view.NotificationConsentOnboardingFragment
import nb.features.payment.pay.view.RecipientActivity
import nb.features.pfm.insights.view.InsightsFragment
import nb.features.support.view.SupportMessages

/** Dispatches a fragment action by kind. */
class FragmentActionDispatcher(
  val kind: Int,
  val target: Any?,
) : () -> Any? {
  /**
   * The unchecked-cast suppression covers kind 0, where target is cast to a function type whose
   * parameter type cannot be checked at runtime.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any? {
    // Reads the property once into a local, so each branch casts that single reference.
    val target = target
    when (kind) {
      // Calls the target function with 14 and discards whatever it returns.
      0 -> {
        (target as (Int) -> Any?).invoke(14)
        return Unit
      }
      1 -> {
        (target as InsightsInfoDialog).dismiss()
        return Unit
      }
      2 -> {
        // Only the card type decides between enrolling and throwing, e.g. CREDIT enrols while any
        // other type throws with its code in the message.
        val viewModel = (target as BankDetailsView).viewModel()
        val cardType = viewModel.currentCardType()
        // Only credit and debit cards can be enrolled; a combined or unknown side throws.
        if (cardType == CardType.CREDIT || cardType == CardType.DEBIT) {
          val state = viewModel.disputeState
          // Retry loop over compareAndSet: if another writer changes the state between the read
          // and the swap, the swap fails and the current value is read again. The new state does
          // not depend on the old one, so the loop ends on the first swap that nothing interrupts.
          while (true) {
            val current = state.value
            if (state.compareAndSet(
                current,
                DisputeViewModel.DisputeState(
                  status = DisputeViewModel.Status.SIGNING,
                  nasaSigningOrderId = "",
                  signingToken = "",
                  enrolledCardPart = cardType,
                ),
              )
            ) {
              break
            }
          }
          return Unit
        }
        throw RuntimeException(
          "Cannot start enrolment for card type " + cardType.code + ". Card type should be credit or debit."
        )
      }
      3 -> {
        val presenter = (target as AccountTransactionsFragment).presenter as TransactionFilterPresenter
        val titleRes = R.string.Transaction_Search_Filter_Transactions
        // The analytics action name is picked by comparing titleRes with the two title resources;
        // it stays empty if neither matches.
        var action = ""
        if (titleRes == R.string.Transaction_Search_Time_Period) {
          action = "search-with-time-period"
        } else if (titleRes == R.string.Transaction_Search_Filter_Transactions) {
          action = "open-filter-transactions-form"
        }
        val customData = CustomData()
        customData.put("product-type", "ACCOUNT")
        Analytics.trackInteraction(action, InteractionEvent.ComponentType.BUTTON, customData = customData)
        val view = presenter.view
        var filter = presenter.filterState
        // With no filter chosen yet, the default filter starts from the earliest date the list
        // goes back to (the screen's min_start_date, the account's opening date).
        if (filter == null) {
          // The default filter is built fresh on each call and is not stored back into
          // filterState.
          filter = TransactionFilter(minStartDate = presenter.presenterModel.listState.historyCutoffDate)
        }
        view.showSearchResult(filter)
        return Unit
      }
      4 -> {
        // The decline is tracked before the consent is saved as not accepted.
        Analytics.trackInteraction(
          "notification-consents-decline-selected",
          InteractionEvent.ComponentType.BUTTON,
          null,
        )
        (target as NotificationConsentOnboardingFragment).consentViewModel.saveConsent(accepted = false)
        return Unit
      }
      // getDimension returns pixels as a Float and toInt truncates, so 15.75 becomes 15.
      5 -> return (target as TextViewHolder).textView.resources.getDimension(NccR.dimen.ncc_margin_medium).toInt()
      6 -> {
        AnalyticsSdkManager.trackAction("view-communication-history")
        // The navigator is looked up from the service locator on every call, not cached.
        val navigator = ServiceLocator.get(SupportNavigator::class.java)
        val context: Context = (target as SupportMessages).context
        navigator.openCommunicationHistory(context)
        return Unit
      }
      // Converts the state's numeric value to Float, e.g. an Int 3 becomes 3.0f; a null or
      // non-numeric value makes the cast throw.
      7 -> return ((target as State<*>).value as Number).toFloat()
      8 -> {
        AnalyticsSdkManager.trackAction("view-terms-and-conditions")
        val fragment = target as TermsFragment
        val variant = fragment.variant
        val url: String
        // Country 3 with segment 1 gets the first document; country 3 with any other segment gets
        // the second; every other country throws before any navigation happens.
        if (variant.country() == 3 && variant.segment == 1) {
          url = "https://www.bank.example/Images/155-388520/"
        } else {
          if (variant.country() != 3) {
            throw IllegalArgumentException("Unsupported country")
          }
          url = "https://www.bank.example/Images/154-388520/"
        }
        val title = fragment.getString(R.string.G_TermsAndConditions)
        val manager = fragment.parentFragmentManager
        // The PDF is shown by replacing the current fragment in the parent manager, with the
        // localized title also used as the file name, e.g. a title of Terms gives Terms.pdf.
        FragmentTransactions.replaceFragmentAndCommit(manager, PdfViewerFragment.Factory.newInstance(url, title, "$title.pdf", true))
        return Unit
      }
      9 -> {
        val fragment = target as PaymentFormFragment
        // The recipient screen is started through the fragment's launcher, so its result goes to
        // whatever callback that launcher was registered with.
        val intent = Intent(fragment.activity, RecipientActivity::class.java)
        fragment.recipientLauncher.launch(intent)
        return Unit
      }
      10 -> {
        val presenter = target as BasePaymentPresenter<*>
        val paymentData = presenter.paymentData
        val variant = presenter.variant
        // Own transfers in country 0 get the empty-message error; all other payment types and
        // countries get the message-or-reference-required error.
        presenter.showReferenceError(
          if (paymentData.paymentType == PaymentType.OWN_TRANSFER && variant.country() == 0) R.string.error_empty_message
          else R.string.error_MessageOrReferenceIsRequired
        )
        return Unit
      }
      11 -> {
        (target as PaymentFormPresenter).showReferenceError(R.string.Payments_Household_CreatePaymentErrorReferenceInvalid)
        return Unit
      }
      12 -> return RegistryTask(target as Registry, 0)
      13 -> {
        // Records acceptance of the terms and enables the view; kind 8 of ScreenActionDispatcher
        // does the reverse.
        val presenter = (target as CardPermanentBlockFragment).presenter as CardBlockPresenter
        presenter.termsAccepted = true
        presenter.view.setEnabled(true)
        return Unit
      }
      14 -> {
        Analytics.trackInteraction("Subscribed-Detail-Delete", InteractionEvent.ComponentType.BUTTON, null)
        val presenter = (target as EinvoiceSubscriptionFragment).presenter as SubscriptionDetailPresenter
        val view = presenter.view
        // Asks for confirmation only; this branch deletes nothing itself.
        view.showDeleteConfirmation(presenter.subscription)
        return Unit
      }
      16 -> {
        val fragment = target as CalvaFenFragment
        val view = fragment.view
        // A fragment with no view, either not yet created or already destroyed, posts nothing;
        // otherwise the runnable runs later on the view's message queue.
        if (view != null) {
          view.post(ActionRunnable(5, fragment))
        }
        return Unit
      }
      17 -> {
        val fragment = target as InsightsFragment
        // Acts only while the fragment is STARTED or RESUMED; in other states the click is
        // silently ignored.
        if (fragment.lifecycle.currentState > Lifecycle.State.CREATED) {
          Analytics.trackInteraction("Guidance-InsightsSettings-Dismiss", InteractionEvent.ComponentType.BUTTON, null)
          val presenter = fragment.presenter as InsightsPresenter
          presenter.settingsGuidanceVisible = false
          val guidanceManager = presenter.guidanceUtil
          // The guidance is marked shown in shared preferences before it is dismissed, so it is
          // not offered again.
          GuidanceController.markShown(GuidanceType.INSIGHTS_SETTINGS_GUIDANCE, presenter.sharedPrefs)
          guidanceManager.dismiss()
          presenter.view().setButtonsEnabled(true, false, false)
        }
        return Unit
      }
      18 -> {
        Analytics.trackInteraction("Moneytab-AggregationPromo-Entry", InteractionEvent.ComponentType.BUTTON, null)
        val fragment = target as OtherBanksBannerFragment
        val context = fragment.requireContext()
        // Opens the settings navigation activity straight at the view named in the extra.
        val intent = Intent(context, FragmentType.SETTINGS_NAVIGATION_ACTIVITY.activityClass())
        intent.putExtra("settings_navigation_extra_view_name", "settings_tink_onboarding")
        fragment.startActivity(intent)
        return Unit
      }
      else -> {
        // Covers every kind above 18 and any negative kind (kind 19, a kotlinx-serialization lazy,
        // is in FragmentActionDispatcherLibraryArms.kt).
        val presenter = target as CrossBorderPaymentPresenter2
        // Kind 15 has no branch of its own, so it also lands here.
        val view = presenter.view
        view.showMessageError(presenter.stringProvider.getString(R.string.error_incorrect_format))
        return Unit
      }
    }
  }
}
