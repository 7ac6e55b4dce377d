package app.meeting.booking2

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.actions.MultiAction
import adapter.ItemClickListener
import app.analytics2.Analytics
import app.analytics2.InteractionEvent.ComponentType
import app.cards.ui2.CardTransactionsFragment
import app.cards3.CardBlockFragment
import app.ui6.FragmentType
import app.ui6.SearchTextWatcher
import app.dialogs.DialogHandle
import app.download.FileDownloader
import app.dispatch.MultiHandler
import app.holder.ViewRef
import app.insights.model.SharedAccountProductViewData
import insights2.SharedAccountsFragment
import app.messages.presenter.MessageListPresenter
import app.messages.presenter.MessageSearchPresenter
import app.payment.form.BasePaymentPresenter
import app.loan.invoice.PaymentType
import app.form.input.PaymentFormView
import app.payments.accounts.ProductCategory
import app.pdf.PdfLinkWebViewClient
import app.products.rules.CurrencyRules
import finance.product.ProductRules
import app.listitems2.DradeVikListItem
import dradevik.DradeVik2
import app.signing6.SigningMethodPresenter
import app.transactions4.TransactionEntry
import app.ui.util.StringUtils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import java.util.concurrent.atomic.AtomicReference
import nb.common.config.FeatureFlag
import nb.features.cards.view.CardBlockActivity
import nb.features.messages.view.CommunicationHistoryFragment
import nb.features.messages.view.CommunicationHistorySearchView
import nb.features.signing_settings.view.SigningSettingsFragment

// One callback class for several listeners; [kind] selects what it does with [target].
class MultiCallback(
    val kind: Int, val target: Any,
) : I8.e_2<Any?>,
  SearchTextWatcher.QueryCallback, CallbackToFutureAdapter.Resolver<Any?>, androidx.fragment.app.FragmentResultListener,
  c6.b_2<Any?, Any?>, ItemClickListener<Any?>,
  FileDownloader.DownloadListener2 {
  /**
   * Kind 0 stores a list and refreshes, kind 1 picks a from-account, and any other kind shows a
   * dialog.
   */
  override fun accept(o: Any?) {
    when (kind) {
      0 -> {
        val list = o as List<*>
        val owner = target as CacheWrapper
        owner.entries = list
        owner.view().showProgress(false)
        owner.refresh()
      }
      1 -> {
        val result = o as BasePaymentPresenter.ProductsResult
        val owner = target as BasePaymentPresenter<*>
        val noAccounts = result.accounts.products.toMutableList().isEmpty()
        val loans = result.loans
        val cards = result.cards
        // The rest runs only if accounts, cards or loans has at least one product; otherwise only
        // the progress is hidden.
        if (!noAccounts || cards.products.toMutableList().isNotEmpty()
          || loans.products.toMutableList().isNotEmpty()
        ) {
          val noFromAccount = StringUtils.isNullOrEmpty(owner.paymentData.fromAccountId)
          val transfer = owner.transfer
          val feeInfo = owner.feeInfo
          val accounts = result.accounts
          // An existing from-account is kept if it is found and passes the checks; otherwise the
          // first debitable account that qualifies becomes the default.
          if (!noFromAccount) {
            val accountList = accounts.products.toMutableList()
            val cardList = cards.products.toMutableList()
            val loanList = loans.products.toMutableList()
            val paymentData = owner.paymentData
            // The current from-account is looked up among accounts, then cards, then loans
            val current = accountList.firstOrNull { it.id == paymentData.fromAccountId }
              ?: cardList.firstOrNull { it.id == paymentData.fromAccountId }
              ?: loanList.firstOrNull { it.id == paymentData.fromAccountId }
            if (current != null) {
              // Cards and loans are selected directly, while plain accounts must also pass the
              // ProductRules eligibility check.
              if (current.category != ProductCategory.CARD && current.category != ProductCategory.LOAN) {
                val accountId = owner.paymentData.fromAccountId
                val productList = accounts.products.toMutableList()
                val mode = owner.paymentMode()
                val setFromAccount = MultiAction(6, owner)
                for (account in productList) {
                  if (account.id == accountId) {
                    // && binds tighter than ||, so this reads (flag on && own transfer && eligible
                    // with true) || eligible with false.
                    if (feeInfo.featureFlags.isEnabled(FeatureFlag.PAYMENT_CURRENCY_OWN_TRANSFER)
                      && transfer.type == PaymentType.OWN_TRANSFER && ProductRules.isEligible(account, mode, true)
                      || ProductRules.isEligible(account, mode, false)
                    ) {
                      setFromAccount.invoke(account)
                      break
                    }
                  }
                }
              } else {
                owner.selectProduct(current)
              }
            }
            (owner.view() as PaymentFormView).hideProgress()
            // Returning here keeps the default-account search below from overriding the existing
            // selection.
            return
          }
          (owner.view() as PaymentFormView).hideProgress()
          val productList = accounts.products.toMutableList()
          val mode = owner.paymentMode()
          val setFromAccount = MultiHandler(4, owner)
          for (account in productList) {
            if (account.canBeDebited()) {
              // An account that passes the own-transfer check skips the currency check; any other
              // account must pass both eligibility and currency support.
              if (!feeInfo.featureFlags.isEnabled(FeatureFlag.PAYMENT_CURRENCY_OWN_TRANSFER)
                || transfer.type != PaymentType.OWN_TRANSFER || !ProductRules.isEligible(account, mode, true)
              ) {
                if (!ProductRules.isEligible(account, mode, false)) {
                  continue
                }
                if (!CurrencyRules.isSupported(account.currency(), feeInfo.config)) {
                  continue
                }
              }
              // The first match wins, so the order of the product list decides the default
              // account.
              setFromAccount.invoke(account)
              return
            }
          }
          return
        }
        (owner.view() as PaymentFormView).hideProgress()
      }
      else -> {
        val dialog = o as DialogHandle
        val owner = target as MessageListPresenter
        dialog.show()
        owner.dialogShown = true
      }
    }
  }

  /**
   * Kind is ignored here; target must be a Runnable.
   */
  override fun b(j_: c6.j_2<Any?>): Any? {
    return CrashlyticsWorker.d(target as Runnable, j_)
  }

  override fun onItemClick(view: View, o1: Any?) {
    when (kind) {
      7 -> {
        // A null item throws NullPointerException here.
        val item = (o1 as TransactionEntry?)!!
        val component = target as CardTransactionsFragment
        Analytics.tracker.logInteraction("open-card-transaction", ComponentType.BUTTON, null)
        val transactionFragment: Bundle = v2.b_2.b(
          "transaction" to item,
          "product_category" to ProductCategory.CARD,
          "product_id" to component.cardId
        )
        component.Ss(
          Intent(
            component.context,
            FragmentType.MAIN_FRAGMENT_ACTIVITY.activityClass()
          ).putExtra("EXTRA_MAIN_FRAGMENT_CLASS_NAME", "nb.features.mmf.view.TransactionFragment")
            .putExtra("EXTRA_MAIN_FRAGMENT_ARGUMENTS", transactionFragment)
        )
      }
      8 -> {
        val item = o1 as SharedAccountProductViewData
        // This flips the current shared state of the tapped product.
        val isShared: Boolean = !item.isSharedAccount
        val fragment = target as SharedAccountsFragment
        fragment.setShared(item.productId, isShared)
        // Only the tapped row is redrawn; its position is found by equality in the adapter's
        // items.
        fragment.adapter.notifyItemUpdated(fragment.adapter.items.indexOf(item))
      }
      else -> {
        val configEntry = o1 as DradeVikListItem
        val settingsPresenter: SigningMethodPresenter =
          (target as SigningSettingsFragment).presenter as SigningMethodPresenter
        val action: String = configEntry.confirmationMethod
        // Any unrecognised method string falls back to NONE, just like "NONE".
        settingsPresenter.selectedMethod =
          when (action) {
            "SIGNING" -> DradeVik2.SIGNING
            "NONE" -> DradeVik2.NONE
            else -> DradeVik2.NONE
          }
        val view = settingsPresenter.view()
        val items: List<DradeVikListItem> = settingsPresenter.methods
        // The list is rebuilt so that only items whose method equals the chosen one are marked
        // selected.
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
        view.showMethods(list)
        Analytics.tracker.logInteraction(
          "selected-signing-method-" + configEntry.analyticsName, ComponentType.BUTTON,
          label = configEntry.analyticsName
        )
      }
    }
  }

  /**
   * The completer is stored in the AtomicReference so the future can be completed later; the
   * returned string serves only as a debug label for the future.
   */
  override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
    (target as AtomicReference<CallbackToFutureAdapter.Completer<Any?>>).set(completer)
    return "mReleasedFuture"
  }

  override fun onQueryChanged(s1: String) {
    val searchView = target as CommunicationHistorySearchView
    // The equality check keeps a repeated query from starting the same search again.
    if (searchView.query != s1) {
      searchView.query = s1
      (((searchView.fragmentRef as ViewRef).value as CommunicationHistoryFragment).presenter
        as MessageSearchPresenter).search(s1)
    }
  }

  override fun onFragmentResult(requestKey: String, result: Bundle) {
    // Only a confirmed dialog result blocks the card; any other result does nothing.
    if (result.getBoolean("dialog_ok")) {
      val fragment = target as CardBlockFragment
      val activity = fragment.activity
      // When Pr() returns null, no result is set and nothing is finished.
      if (activity != null) {
        val blockActivity = fragment.activity as CardBlockActivity
        blockActivity.result = 1
        blockActivity.setResult(1)
        activity.finish()
      }
    }
  }

  /**
   * If finishAction is null, nothing runs.
   */
  override fun onFinished(s1: String) {
    (target as PdfLinkWebViewClient).finishAction?.run()
  }
}
