/*
 * Routes payment account events, list clicks and fragment results to the screens that own them: a
 * payment form, loan and insights transaction lists, the catalog's contact entry, category
 * details, investor classification and a card block dialog. Each branch casts callback to its
 * screen, reads what it needs from that screen's presenter, arguments or the clicked item, then
 * updates a view, starts a screen or sends analytics.
 */
package app.transactions3

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.cards2.CardBlockPresenter
import contact.ContactNavigator as ContactUsNavigator
import presenter.Scopes
import app.deposit.Account
import app.dispatch7.InsightsAnalytics
import app.dispute.ui.CategoryPresenter
import loan.details.LoanTransactionsFragment
import app.transactions4.AccountTotalsItem as LoanTransaction
import app.ui6.FragmentType
import app.owner.EventListener
import app.payment.form.BasePaymentPresenter
import app.form.input.PaymentFormView
import app.pfm.category.PfmCategoryFragment
import app.payments.accounts.ProductCategory as ProductKind
import io.reactivex.rxjava3.functions.Consumer
import app.ui.callbacks.SwitchAction as SavingsActions
import app.ui.util.FragmentUtils
import adapter.ItemClickListener
import app.util.BundleUtils
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.cards.view.CardPermanentBlockFragment
import nb.features.catalog.view.CatalogFragment
import nb.features.pfm.transactions.view.TransactionCategorySelectionFragment
import nb.features.savings.views.investorclassification.InvestorClassificationV2Fragment
import app.orders.DordaBexFragment

/**
 * onItemClick and onFragmentResult dispatch on id; the other interface methods ignore it and cast
 * callback to one fixed type. Its CameraX roles (an AsyncFunction over the camera state machine and
 * a CallbackToFutureAdapter resolver) and its Lottie role (a composition listener) are in
 * CallbackHandlerLibraryArms.kt.
 */
class CallbackHandler(
  @JvmField val id: Int,
  @JvmField val callback: Any
) : EventListener, ItemClickListener<Any?>, Consumer<Any> {

  override fun accept(item: Any) {
    // An account with a priority gets it formatted as the form's amount label and stops there;
    // without one the presenter's date picker opens instead.
    val account = item as Account
    val presenter = callback as BasePaymentPresenter<*>
    val daysQuantity = account.priority
    if (daysQuantity != null) {
      (presenter.view() as PaymentFormView).setAmountLabel(presenter.amountFormatter.format(daysQuantity, presenter.resources))
      return
    }
    presenter.openDatePicker()
  }

  override fun onItemClick(view: View, item: Any?) {
    when (id) {
      3 -> {
        // A null item throws NullPointerException at the !! before anything is tracked.
        val transaction = (item as LoanTransaction?)!!
        val fragment = callback as LoanTransactionsFragment
        Analytics.trackInteraction("open-loan-transaction", InteractionEvent.ComponentType.BUTTON, null)
        val transactionPair = "loan_transaction" to transaction
        val categoryPair = "product_category" to ProductKind.LOAN
        // The clicked transaction, the LOAN product kind and the fragment's loan id are bundled as
        // arguments for the transaction screen named below, which the main fragment activity
        // hosts.
        val bundle = BundleUtils.bundleOf(transactionPair, categoryPair, "product_id" to fragment.loanId)
        val intent = Intent(fragment.context, FragmentType.MAIN_FRAGMENT_ACTIVITY.activityClass)
        intent.putExtra("EXTRA_MAIN_FRAGMENT_CLASS_NAME", "nb.features.mmf.view.TransactionFragment")
        intent.putExtra("EXTRA_MAIN_FRAGMENT_ARGUMENTS", bundle)
        fragment.startActivity(intent)
      }
      4 -> {
        val fragment = callback as PfmCategoryFragment
        val fragmentManager = fragment.requireActivity().getSupportFragmentManager()
        // The category fragment's own arguments are passed on to the new fragment, which opens in
        // the activity's support fragment manager rather than a parent one.
        val bundle = fragment.requireArguments()
        val transactionsFragment = DordaBexFragment()
        transactionsFragment.setArguments(bundle)
        FragmentTransactions.open(fragmentManager, transactionsFragment)
        val categoryCode = fragment.requireArguments().getString("EXTRA_PFM_CATEGORY_CODE")
        // Without a category code the screen still opens but no screen view is tracked.
        if (categoryCode != null) {
          val customData = CustomData()
          customData.put(AnalyticsKey.WA_EVENT_COMPONENT, "BUTTON")
          customData.put(AnalyticsKey.WA_EVENT_EVENT, "LINK")
          customData.put(AnalyticsKey.WA_EVENT_ELEMENT, "Insights-Expenses-OpenTransactions")
          customData.put(AnalyticsKey.WA_EVENT_LABEL, "open transactions")
          customData.put(AnalyticsKey.WA_EVENT_URI, InsightsAnalytics.categoryUri(categoryCode))
          val uri = InsightsAnalytics.categoryUri(categoryCode)
          Analytics.trackScreen(uri, customData)
        }
      }
      else -> {
        val fragment = callback as CatalogFragment
        Analytics.trackInteraction(
          "contact-us", InteractionEvent.ComponentType.BUTTON, "Contact us", customData = fragment.customData
        )
        // The contact navigator comes from the fragment's scope and shows contact in the parent
        // fragment manager.
        val navigator: ContactUsNavigator = Scopes.scopeOf(fragment).get(ContactUsNavigator::class, null, null)
        val fragmentManager = fragment.getParentFragmentManager()
        navigator.showContact(fragmentManager, false)
      }
    }
  }

  override fun onFragmentResult(bundle: Bundle, requestKey: String) {
    when (id) {
      0 -> {
        val presenter = (callback as TransactionCategorySelectionFragment).presenter as CategoryPresenter
        // After the category screen reports back, the details are shown again with the presenter's
        // modified transaction and its changedIndex flag.
        presenter.view().showTransactionDetails(presenter.modifiedTransaction(), presenter.changedIndex)
      }
      1 -> {
        val fragment = callback as InvestorClassificationV2Fragment
        FragmentUtils.withView(fragment, SavingsActions(6, fragment))
      }
      else -> {
        // getBoolean yields false when "dialog_ok" is missing, so a result without it counts as a
        // cancel.
        val confirmed = bundle.getBoolean("dialog_ok")
        val component = InteractionEvent.ComponentType.BUTTON
        if (confirmed) {
          val presenter = (callback as CardPermanentBlockFragment).presenter as CardBlockPresenter
          // The presenter's phone text wins; the fallback number is only asked for when it is
          // null, and if both are null no hint is set though the confirm is still tracked.
          val supportPhoneNumber = presenter.phoneNumberText
          if (supportPhoneNumber != null) {
            presenter.view().setHint(supportPhoneNumber)
          } else {
            val fallbackPhoneNumber = presenter.fallbackPhoneNumber()
            if (fallbackPhoneNumber != null) {
              presenter.view().setHint(fallbackPhoneNumber)
            }
          }
          Analytics.trackInteraction("confirm-call-card-block-error", component, null)
        } else {
          Analytics.trackInteraction("cancel-call-card-block-error", component, null)
        }
      }
    }
  }
}
