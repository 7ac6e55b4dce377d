/*
 * Routes several listener interfaces through one object: kind picks the branch in accept and
 * onItemClick, while the query, fragment-result and download callbacks ignore kind. Each branch
 * casts target and the incoming value to the types it expects, so a mismatched pairing fails with
 * a ClassCastException. The branches cover time slots for a booking date, the default from-account
 * of a payment form and an attachment dialog. They also cover opening a card transaction, toggling
 * a shared account, choosing a signing method, a message search, confirming a card block and a
 * finished PDF download.
 */
package app.meeting.booking2

import android.content.Intent
import android.os.Bundle
import android.view.View
import adapter.ItemClickListener
import app.analytics2.Analytics
import app.analytics2.Tracker
import app.analytics2.InteractionEvent.ComponentType
import app.cards.ui2.CardTransactionsFragment
import app.cards3.CardBlockFragment
import app.ui6.FragmentType
import app.ui6.SearchTextWatcher
import android.app.Dialog
import app.download.FileDownloader
import app.insights.model.SharedAccountProductViewData
import insights2.SharedAccountsFragment
import jalnevik.validation.AttachmentPresenter
import app.payment.form.BasePaymentPresenter
import app.loan.invoice.PaymentType
import app.form.input.PaymentFormView
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductList
import app.pdf.PdfLinkWebViewClient
import app.prebooking.PreBookedMeetingTimeSlot
import telrarix.ScheduleView
import app.products.rules.CurrencyRules
import finance.product.ProductRules
import app.listitems2.DradeVikListItem
import dradevik.DradeVik2
import app.signing6.SigningMethodPresenter
import app.transactions4.TransactionEntry
import nb.common.config.FeatureFlag
import nb.features.cards.view.CardBlockActivity
import nb.features.messages.view.CommunicationHistorySearchView
import nb.features.signing_settings.view.SigningSettingsFragment
import androidx.core.os.bundleOf

// One callback class for several listeners; [kind] selects what it does with [target].
class MultiCallback(
    val kind: Int, val target: Any,
) : I8.e_2<Any?>,
  SearchTextWatcher.QueryCallback, androidx.fragment.app.FragmentResultListener,
  ItemClickListener<Any?>,
  FileDownloader.DownloadListener2 {
  /**
   * Kind 0 shows a date's time slots, kind 1 picks a from-account, and any other kind shows a
   * dialog.
   */
  override fun accept(o: Any?) {
    when (kind) {
      0 -> {
        // The time slots of the chosen date arrived (BookingDatePresenter.loadTimeSlots): they are
        // stored, the progress stops and the slots are shown with the current selection.
        val list = o as List<PreBookedMeetingTimeSlot>
        val owner = target as BookingDatePresenter
        owner.timeSlots = list
        (owner.view() as ScheduleView).setLoading(false)
        owner.showSelection()
      }
      1 -> {
        val result = o as BasePaymentPresenter.Combined
        val owner = target as BasePaymentPresenter<*>
        // A list whose load gave nothing counts as empty.
        val accounts = result.accounts ?: ProductList()
        val noAccounts = accounts.products.toMutableList().isEmpty()
        val loans = result.loans ?: ProductList()
        val cards = result.cards ?: ProductList()
        // When all three lists are empty, no product is set and only the progress is hidden.
        if (!noAccounts || cards.products.toMutableList().isNotEmpty()
          || loans.products.toMutableList().isNotEmpty()
        ) {
          val noFromAccount = owner.paymentData.productId.isNullOrEmpty()
          val transfer = owner.payment
          val features = owner.features
          // If paymentData already names a from-account, that product is looked up again; if not,
          // the first suitable active account becomes the default.
          if (!noFromAccount) {
            val accountList = accounts.products.toMutableList()
            val cardList = cards.products.toMutableList()
            val loanList = loans.products.toMutableList()
            val paymentData = owner.paymentData
            // The current from-account is looked up among accounts, then cards, then loans
            val current = accountList.firstOrNull { it.id == paymentData.productId }
              ?: cardList.firstOrNull { it.id == paymentData.productId }
              ?: loanList.firstOrNull { it.id == paymentData.productId }
            if (current != null) {
              // A card or loan is set as found. Any other category is taken again from the
              // accounts list only if it passes the eligibility checks, so an ineligible account
              // leaves the product unset.
              if (current.overTimeData != ProductCategory.CARD && current.overTimeData != ProductCategory.LOAN) {
                val accountId = owner.paymentData.productId
                val productList = accounts.products.toMutableList()
                val mode = owner.paymentType
                for (account in productList) {
                  if (account.id == accountId) {
                    // && binds tighter than ||, so this reads (currency flag on and own transfer
                    // and eligible with true) or eligible with false; with the flag off, only the
                    // false check counts.
                    if (features.isEnabled(FeatureFlag.PAYMENT_CURRENCY_OWN_TRANSFER)
                      && transfer.type == PaymentType.OWN_TRANSFER && ProductRules.isEligible(account, mode, true)
                      || ProductRules.isEligible(account, mode, false)
                    ) {
                      owner.setProduct(account)
                      break
                    }
                  }
                }
              } else {
                owner.setProduct(current)
              }
            }
            (owner.view() as PaymentFormView).hideProgress()
            return
          }
          (owner.view() as PaymentFormView).hideProgress()
          val productList = accounts.products.toMutableList()
          val mode = owner.paymentType
          for (account in productList) {
            if (account.isActive()) {
              // An account that passes the own-transfer currency check skips the two checks below.
              // Any other account must be eligible with false and have its balanceText supported
              // for the form's variant.
              if (!features.isEnabled(FeatureFlag.PAYMENT_CURRENCY_OWN_TRANSFER)
                || transfer.type != PaymentType.OWN_TRANSFER || !ProductRules.isEligible(account, mode, true)
              ) {
                if (!ProductRules.isEligible(account, mode, false)) {
                  continue
                }
                if (!CurrencyRules.isSupported(account.balanceText, owner.variant)) {
                  continue
                }
              }
              // Only the first active account that passes is set; if none does, the method returns
              // with no product.
              owner.setProduct(account)
              return
            }
          }
          return
        }
        (owner.view() as PaymentFormView).hideProgress()
      }
      else -> {
        // The attachment presenter's dialog: it is shown and the presenter remembers that.
        val dialog = o as Dialog
        val owner = target as AttachmentPresenter
        dialog.show()
        owner.dialogShown = true
      }
    }
  }

  override fun onItemClick(view: View, o1: Any?) {
    when (kind) {
      7 -> {
        // Kind 7 opens the tapped card transaction in the main fragment activity. The fragment
        // class is named by string and gets the transaction, the CARD category and this fragment's
        // cardId.
        val item = (o1 as TransactionEntry?)!!
        val component = target as CardTransactionsFragment
        Analytics.trackInteraction("open-card-transaction", ComponentType.BUTTON, null)
        val transactionFragment: Bundle = bundleOf(
          "transaction" to item,
          "product_category" to ProductCategory.CARD,
          "product_id" to component.cardId
        )
        component.startActivity(
          Intent(
            component.context,
            FragmentType.MAIN_FRAGMENT_ACTIVITY.activityClass()
          ).putExtra("EXTRA_MAIN_FRAGMENT_CLASS_NAME", "nb.features.mmf.view.TransactionFragment")
            .putExtra("EXTRA_MAIN_FRAGMENT_ARGUMENTS", transactionFragment)
        )
      }
      8 -> {
        val item = o1 as SharedAccountProductViewData
        // The value sent is the opposite of the item's isSharedAccount, so each tap toggles it;
        // the row at the item's index is then redrawn.
        val isShared: Boolean = !item.isSharedAccount
        val fragment = target as SharedAccountsFragment
        fragment.setShared(item.productId, isShared)
        fragment.adapter.notifyItemChanged(fragment.adapter.items.indexOf(item))
      }
      else -> {
        // Any other kind handles a tap on a row of the signing settings list.
        val configEntry = o1 as DradeVikListItem
        val settingsPresenter: SigningMethodPresenter =
          (target as SigningSettingsFragment).presenter as SigningMethodPresenter
        val action: String = configEntry.confirmationMethod
        // Any unrecognised method string falls back to NONE, just like "NONE". It becomes the
        // pending trade confirmation choice, sent on save.
        settingsPresenter.pendingToken =
          when (action) {
            "SIGNING" -> DradeVik2.SIGNING
            "NONE" -> DradeVik2.NONE
            else -> DradeVik2.NONE
          }
        val view = settingsPresenter.view()
        val items: List<DradeVikListItem> = settingsPresenter.items
        // Rows are rebuilt rather than changed in place, and a row is marked selected when its
        // confirmationMethod string equals the tapped one. For example, rows SIGNING and NONE with
        // NONE tapped give false, true. An unknown method marks only its own rows, even though the
        // pending choice becomes NONE.
        val list: MutableList<DradeVikListItem> = java.util.ArrayList(items.size)
        for (item: DradeVikListItem in items) {
          val id: Int = item.translationId
          val method: String = item.confirmationMethod
          list.add(
            DradeVikListItem(
              id,
              method,
              item.analyticsName,
              method == action
            )
          )
        }
        // The view gets a fresh ArrayList copy, and the tap is then tracked under the row's
        // analyticsName.
        view.showItems(java.util.ArrayList(list))
        Tracker.trackInteraction(
          "selected-signing-method-" + configEntry.analyticsName, ComponentType.BUTTON, null,
          label = configEntry.analyticsName
        )
      }
    }
  }

  override fun onQueryChanged(s1: String) {
    val searchView = target as CommunicationHistorySearchView
    // The equality check keeps a repeated query from starting the same search again.
    // The new query is remembered and handed to the view's search listener (the conversation
    // list), which runs the search.
    if (searchView.lastSearchQuery != s1) {
      searchView.lastSearchQuery = s1
      // With no listener set, the query is still stored but no search runs.
      searchView.searchChangedListener?.onSearchChanged(s1)
    }
  }

  override fun onFragmentResult(requestKey: String, result: Bundle) {
    // Bundle.getBoolean gives false for a missing key, so only an explicit OK closes the activity;
    // a detached fragment, whose activity is null, does nothing.
    if (result.getBoolean("dialog_ok")) {
      val fragment = target as CardBlockFragment
      val activity = fragment.activity
      if (activity != null) {
        val blockActivity = fragment.activity as CardBlockActivity
        // Result code 1 is both stored on the activity and set as its result before it finishes.
        blockActivity.result = 1
        blockActivity.setResult(1)
        activity.finish()
      }
    }
  }

  /**
   * The error message is ignored: finishAction runs with or without one, and nothing happens when
   * finishAction is null.
   */
  override fun onFinished(errorMessage: String?) {
    (target as PdfLinkWebViewClient).finishAction?.run()
  }
}
