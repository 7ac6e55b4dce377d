/*
 * Routes callback results to presenter code, choosing a branch by the integer kind fixed at
 * construction and casting the mutable target to the presenter type that kind expects. It serves
 * three callback interfaces: accept consumes results and errors, apply_2 transforms a value, and
 * test filters products. Each branch assumes its kind and target were paired correctly; a mismatch
 * fails with a ClassCastException at the first cast. In accept, any kind without its own case
 * falls through to the account-details branch.
 */
package app.finance

import account.details.AccountDetailsPresenter
import account.details.ExchangeRateErrorHandler
import app.actions3.AddAgreementPresenter
import app.budget.detail.BudgetTransactionsPresenter
import app.card2.VppPinCredentials
import app.compose.core.SerializerUtils
import app.deposit.Account
import app.directdebit.DirectDebitUtils
import app.dispatch2.MultiModeCallbackHandler
import app.dispatch4.ActionRouter
import app.dispatch4.UnconfirmedPaymentsPresenter
import app.dispatch5.TaggedHandler
import app.loan.Loan
import app.loan.invoice.PaymentResults
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.portfolio.LoanRules
import app.products.CurrencyUtils
import app.profile.ProfileFormatter
import profile.consent.ProfilePresenter
import app.user2.UserSessionCache
import loan.ui.ProductListPresenter
import faq.model.common.uitoolkit.R
import java.math.BigDecimal

class EventHandler(
  val kind: Int,
  var target: Any?,
) : I8.e_2<Any?>, I8.h_2<Any?>, I8.g_2<Any?, Any?> {
  override fun accept(o: Any?) {
    when (kind) {
      0 -> {
        val it = o as Throwable
        (target as InsightLoader).view().showError()
      }
      2 -> {
        (target as UnconfirmedPaymentsPresenter).onPaymentResult(o as PaymentResults, ArrayList((target as UnconfirmedPaymentsPresenter).groups.flatMap { it.payments }.filter { it.isSelected }))
      }
      5 -> {
        val exception = o as Throwable
        // The budget view's hideLoading() puts its state layout in the ERROR state.
        (target as BudgetTransactionsPresenter).view().hideLoading()
      }
      6 -> {
        val product = o as Product
        val presenter = target as ProductListPresenter
        // Products that are not loans get no updates from this branch.
        val loan = product as? Loan
        if (loan != null) {
          val closed = LoanRules.isClosed(product)
          val strings = presenter.strings
          // A closed loan shows a warning and clears all four balance slots; an open loan shows
          // its paid amount, or else its available credit, beside the amount left to pay.
          if (closed) {
            if (LoanRules.isFullyRepaid(loan)) {
              presenter.view().showWarning(strings.getString(R.string.Loans_Details_FullyRepaid))
            } else {
              presenter.view().showWarning(strings.getString(LoanRules.closedMessageRes(product)))
            }
            presenter.view().showBalances(null, null, null, null)
          } else {
            var amount: BigDecimal? = loan.paidAmount()
            val title: String?
            if (amount != null) {
              title = strings.getString(R.string.Loans_Paid_DetailsTitle)
            } else {
              amount = loan.credit()?.available
              title = strings.getString(R.string.G_Available)
            }
            if (amount != null) {
              presenter.view().showBalances(title, strings.getString(R.string.Loans_Details_LeftToPay), amount, loan.balance?.abs())
            } else {
              presenter.view().showBalances(strings.getString(R.string.Loans_Details_LeftToPay), null, loan.balance?.abs(), null)
            }
          }
          presenter.view().showProductNumber(loan.loanNumber(), strings.getString(R.string.Loans_LoanNumber), true)
        }
      }
      8 -> {
        val error = o as Throwable
        val presenter = target as ProfilePresenter
        ProfilePresenter.logError(presenter, error, "profile_tab_error", "failed to load profile")
        val rxBus = presenter.rxBus
        // the session cache is created once and listens on the bus
        if (UserSessionCache.instance == null) {
          val cache = UserSessionCache(rxBus)
          rxBus.register(cache)
          UserSessionCache.instance = cache
        }
        // The non-null assertion holds because the block above creates the cache if it is missing.
        val customer = UserSessionCache.instance!!.userInfo
        val view = presenter.view()
        view.setLoading(false)
        val variant = presenter.variant
        view.showDialog(
          if (customer != null) ProfileFormatter.title(customer, variant) else null,
          if (customer != null) ProfileFormatter.subtitle(customer, variant) else null,
        )
        ProfilePresenter.checkAgreementSelection(presenter, view)
        view.setItems(presenter.agreements)
      }
      else -> {
        val account = o as Account
        val presenter = target as AccountDetailsPresenter
        presenter.product = account
        // Only the first account delivery starts the card and exchange-rate loads; later
        // deliveries just replace the product.
        if (presenter.firstLoad) {
          presenter.firstLoad = false
          presenter.refreshing = true
          presenter.initialized = true
          val cardIdLength = presenter.getProduct().cardId().length
          val disposables = presenter.subscriptions
          // A non-empty card id triggers a card product fetch, with results going to ActionRouter
          // kind 12 and errors to TaggedHandler kind 13; otherwise initialized is reset to false.
          if (cardIdLength > 0) {
            val category = ProductCategory.CARD
            disposables.b(presenter.productService.getProducts(category, false).l(ActionRouter(12, presenter), TaggedHandler(13, presenter)))
          } else {
            presenter.initialized = false
          }
          // Clears any previous rate so the items built below never show a stale one.
          presenter.exchangeRate = null
          if (!presenter.shouldSkipExchangeRate()) {
            val accountCurrency = presenter.getProduct().currency()
            val variant = presenter.variant
            // a rate is only needed when the account is not in the default currency
            if (accountCurrency != CurrencyUtils.currencyFor(variant)) {
              val defaultCurrency = CurrencyUtils.currencyFor(variant)
              val currency = presenter.getProduct().currency()
              disposables.b(presenter.exchangeRateService.load(defaultCurrency, currency).l(MultiModeCallbackHandler(10, presenter), ExchangeRateErrorHandler(presenter)))
            } else {
              presenter.refreshing = false
            }
          } else {
            presenter.refreshing = false
          }
          // Runs right away, before the asynchronous card and rate results arrive.
          presenter.buildItems()
        }
      }
    }
  }

  override fun apply_2(o: Any?): Any? {
    when (kind) {
      9 -> {
        val vppPin = o as VppPinCredentials
        val id = vppPin.id()
        val publicKey = vppPin.publicKey
        // keyLength counts hex pairs; an odd hex length such as 257 gives 128, and since 256 ≠ 257
        // the key is rejected.
        var keyLength = publicKey.length / 2
        if (publicKey.length != keyLength * 2) {
          throw IllegalArgumentException("Public key hex string length is odd")
        }
        // wraps the raw RSA key in an X.509 SubjectPublicKeyInfo header
        val header = String.format("3082%04X", keyLength + 20)
        // The incremented count covers the extra 00 pair placed ahead of the key, so the same
        // 256-character key gets 0382 followed by 0081.
        keyLength++
        val x509Key = header + "300D06092A864886F70D0101010500" + String.format("0382%04X", keyLength) + "00" + publicKey
        return VppPinCredentials(id, x509Key)
      }
      else -> {
        // Any kind other than 9 appends the incoming list to the list held in target, keeping
        // target's items first.
        return F8.i_2.p((target as ArrayList<Any?>) + (o as List<Any?>))
      }
    }
  }

  override fun test(o: Any?): Boolean {
    return with(o as Product) {
      // A product passes only if it is active and direct-debit eligible for the agreement
      // presenter's variant; the eligibility check is skipped for inactive products.
      isActive() && DirectDebitUtils.isEligibleProduct(this, (target as AddAgreementPresenter).variant) }
  }
}
