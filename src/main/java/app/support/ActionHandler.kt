/*
 * Adapts single callbacks to presenters and view models, where kind picks both the branch that
 * runs and the type that target is cast to, so one class can serve many subscriptions. accept
 * routes each emitted value into a view update or a presenter state change, apply refills an
 * expenses chart's categories, and trackTealiumEvent sends an event through the Tealium instance
 * named by target. If a branch casts target or value to a type they do not have, it throws
 * ClassCastException.
 */
package app.support

import app.actions3.AgreementSummaryPresenter
import app.agreement.CreditorDetails
import app.channel.ChannelWaitingTime
import app.config.filters.BeneficiaryPresenter
import app.enrolment2.OnboardingPresenter
import app.cards2.CardDetailsPresenter
import app.async2.OnboardingManager
import app.payments.accounts.DefaultProduct
import app.product2.TinkProduct
import app.sorting.amount.ExpensesChartViewModel
import app.tink.model.TinkTransaction
import account.defaults.DefaultAccountPresenter
import personalcode.PersonalCodeManagementResponse
import loan.ui.LoanTransactionsPresenter
import pfm.income.IncomeViewModel
import io.reactivex.rxjava3.disposables.Disposable
import tracking.TealiumEventTracker
import com.tealium.library.Tealium
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class ActionHandler(
    val kind: Int,
    val target: Any
) : ThrowingConsumer<Any>, ThrowingFunction<Any, Boolean>, TealiumEventTracker {

  /**
   * Without an explicit target, kind 8 gets a day-of-month formatter in the default locale, and
   * every other kind gets a fresh AtomicBoolean.
   */
  constructor(kind: Int) : this(kind, when (kind) {
    8 -> DateTimeFormatter.ofPattern("d", Locale.getDefault())
    else -> AtomicBoolean()
  })

  override fun accept(value: Any) {
    when (kind) {
      0 -> {
        value as ChannelWaitingTime
        // A null wait time leaves the progress untouched.
        value.waitTime?.toInt()?.let { (target as MeetingPresenter).view().setProgress(it) }
      }
      1 -> {
        // The value is only cast to Disposable and not used further, so loading is shown on every
        // call.
        value as Disposable
        (target as BeneficiaryPresenter).view().showLoading()
      }
      3 -> {
        value as List<Any>
        (target as LoanTransactionsPresenter).view().showTransactions(value)
      }
      4 -> {
        value as CreditorDetails
        (target as AgreementSummaryPresenter).apply {
          agreement = value
          buildSummary(value)
        }
      }
      5 -> {
        value as PersonalCodeManagementResponse
        (target as OnboardingPresenter).apply {
          personalCodeSet = true
          // Signing is required only when the code is not expired, not locked and not detained, so
          // expired=false, locked=true gives false.
          signingRequired = !value.expired && !value.locked && !value.detained
          navigateToNextStep()
        }
      }
      6 -> {
        value as Pair<*, *>
        // Each transaction takes the display number of the first product with a matching id, or
        // null when none matches, and is added to items either way.
        val products = value.second as List<*>
        (value.first as List<TinkTransaction>).forEach { transaction ->
          products
              .firstOrNull { (it as TinkProduct).id == transaction.productId }
              .let { transaction.accountNumber = (it as TinkProduct?)?.displayNumber }
          (target as IncomeViewModel).items.add(transaction)
        }
      }
      9 -> (target as CardDetailsPresenter).onPinReceived(value as String)
      // When result is null, the flag is not set and no error is raised.
      10 -> (target as OnboardingManager).result?.shouldShowBappMigration = value as Boolean
      else -> {
        // Any kind without its own branch, including 2, 7 and 8, is handled as a default-product
        // selection.
        value as DefaultProduct
        (target as DefaultAccountPresenter).apply {
          selectedAccount = value
          setDefaultAccount(value)
        }
      }
    }
  }

  override fun apply(value: Any): Boolean {
    with(target as ExpensesChartViewModel) {
      categories.clear()
      // Returns the result of addAll, which for standard collections is false when the given list
      // is empty.
      return categories.addAll(value as List<Nothing>)
    }
  }

  override fun trackTealiumEvent(key: String, value: HashMap<String, Any>): Boolean {
    // target is used as the Tealium instance name; when no instance exists, nothing is tracked and
    // false is returned.
    return Tealium.getInstance(target as String)?.apply {
      trackEvent(key, value)
    } != null
  }
}
