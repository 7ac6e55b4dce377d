package app.dispatch

import auth.agreement.EldeRixResponse
import agreement2.AgreementViewModel
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import beneficiary.BeneficiarySearchPresenter
import address.EmptyStatus
import app.consent.ConsentTermsPresenter
import app.dispatch7.InsightsUtils
import app.enrolment2.PersonalCodeEnrolmentPresenter
import app.factories.NumberFormats
import app.cards2.GooglePayPresenter
import app.googlepay.GooglePaySigningOrderResponse
import expenses.IncomeViewModel
import app.insights.InsightsPresenter
import app.navigation4.NavigationAvailability
import faq.model.common.uitoolkit.R
import app.async2.OnboardingManager
import pfm.data.FinancialPeriod
import pfm.data.PfmCategoryViewData
import app.pfm.data.PfmRepository
import nl.PfmPeriodHighlights
import app.payments.accounts.Product
import app.payments.accounts.ProductList
import app.deposit.Progressable
import app.tabs.TabsPresenter
import app.tink.model.TinkTransactionCategories
import app.pipeline2.TinkVariantHandler
import adapter.KeyedSingleDetail
import app.ui.util.StringUtils
import app.handlers.TransactionFilterPresenter
import app.transactions.ui.AccountMonthlyTotal
import accounts.widget.WidgetGroupPresenter
import app.home.content.WidgetGroupsState
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.util.Objects

// Several small handlers share this class; kind selects which one runs.
class MultiHandler2 : I8.e_2<Any?>, I8.g_2<Any?, Any?>, I8.c_2<Any?, Any?, Any?> {
  /**
   * kind picks the branch in accept, apply_2 and toString. Any kind without its own case falls
   * into the else branch, so target must match that branch's cast.
   */
  val kind: Int
  var target: Any? = null

  constructor(kind: Int, target: Any?) {
    this.kind = kind
    this.target = target
  }

  /**
   * target stays null here, so build() throws IllegalStateException unless a Context is assigned
   * to target first.
   */
  constructor(kind: Int, marker: Boolean) {
    this.kind = kind
  }

  constructor(pfmService: PfmRepository) {
    this.kind = 19
    this.target = pfmService
  }

  constructor(group: ViewGroup) {
    this.kind = 20
    this.target = group.overlay
  }

  /**
   * Kind 15 starts with an empty list that toString joins through ValueFormatter(4).
   */
  constructor(kind: Int) {
    this.kind = kind
    this.target = when (kind) {
      15 -> ArrayList<Any?>()
      else -> DeviceQuirks.get(ExtraSupportedSurfaceCombinationsQuirk::class.java)
    }
  }

  override fun accept(value: Any?) {
    when (kind) {
      1 -> {
        val termDetails = value as String
        val styleLink = String.format(
          "<link type=\"text/css\" rel=\"stylesheet\" href=\"%s\">",
          "res://nb.common.uitoolkit/raw/common.css"
        )
        // Injects the shared stylesheet right before the closing head tag
        val html = termDetails.replace("</head>", styleLink + "</head>")
        val presenter = target as ConsentTermsPresenter
        presenter.agreementContent = html
        presenter.view.showTitle(html)
        presenter.view.navigateBack()
        // The terms are stored and shown before loading is hidden, so content never appears while
        // still blank.
        presenter.view.setAgreementAccepted(false)
      }
      6 -> {
        val presenter = target as PersonalCodeEnrolmentPresenter
        if (presenter.rememberMeAbsent) {
          presenter.enrolRememberMe()
        } else {
          presenter.finishEnrolment()
        }
      }
      7 -> {
        val presenter = target as WidgetGroupPresenter
        val productType = presenter.widgetGroupType
        val status = WidgetGroupsState.Status.LOADING
        presenter.stateTracker.updateWidgetGroupStatus(productType, status)
      }
      9 -> {
        val signingOrderResponse = value as GooglePaySigningOrderResponse
        (target as GooglePayPresenter).view.openSigning(signingOrderResponse.signingOrderId)
      }
      10 -> {
        val bundle = value as Bundle
        (target as OnboardingManager).result?.whatsNewPages = bundle
      }
      12 -> {
        val status = value as EldeRixResponse
        Objects.toString(status)
        (target as AgreementViewModel).migrationState.value = status
      }
      14 -> {
        val categories = value as TinkTransactionCategories
        (target as InsightsPresenter).transactionCategories = categories
      }
      16 -> {
        val error = value as Throwable
        val presenter = target as BeneficiarySearchPresenter
        val results = presenter.allItems
        results.clear()
        // Earlier results are dropped, leaving a single empty-status entry in the list.
        results.add(EmptyStatus(R.string.Beneficiary_List_Not_Found, com.cydalia.ncc.R.raw.ncc_empty))
        val view = presenter.view
        view.showRecipients(results)
        view.hideLoading()
        // An error without a message passes an empty text, which the view shows as its default
        // error. This happens after the results are shown and progress is hidden.
        view.showError(error.message.orEmpty())
      }
      21 -> {
        val handler = target as TinkVariantHandler
        handler.view.setDetails(null, null, null, null)
        handler.view.setLabels(listOf(""))
      }
      else -> {
        // The unread message count for the support tab's badge (TabsPresenter shows it from its
        // subject).
        val count = value as Int
        (target as TabsPresenter).unreadCountSubject.onNext(count)
      }
    }
  }

  override fun apply_2(value: Any?): Any? {
    return when (kind) {
      2 -> {
        val progressable = value as Progressable
        val transaction = progressable.progress
        val presenter = target as TransactionFilterPresenter
        val date = transaction.bookingDate
        // Adds the amount to the running month total (the presenter's amount, for the month of
        // selectedDate), or emits that total and starts a new month when the date falls before
        // the current month
        val monthlyTotal: F8.i_2<Any> = if (date != null) {
          // The first dated transaction fixes the month being totalled.
          if (presenter.selectedDate == null) {
            presenter.selectedDate = date
          }
          // Month and year are compared separately. With March 2024 as the current month, a
          // February 2024 date takes the else branch and closes March.
          if (date.month >= presenter.selectedDate!!.month && date.year >= presenter.selectedDate!!.year) {
            val total = presenter.amount ?: BigDecimal.ZERO
            presenter.amount = total.add(transaction.amount() ?: BigDecimal.ZERO)
            R8.t_2.a
          } else {
            val total = presenter.amount
            // With no running total yet, nothing is emitted and selectedDate stays unchanged.
            if (total != null) {
              // The total row of the month just closed, titled with that month (no currency:
              // the filter state carries no account).
              val emission = F8.i_2.q<Any>(
                AccountMonthlyTotal(
                  total,
                  presenter.formatSelectedDate(),
                  null,
                  null,
                  false
                )
              )
              // The new month's total starts from this transaction, with a missing amount counting
              // as zero.
              presenter.amount = transaction.amount() ?: BigDecimal.ZERO
              presenter.selectedDate = date
              emission
            } else {
              R8.t_2.a
            }
          }
        } else {
          R8.t_2.a
        }
        val bookingDate = progressable.progress.bookingDate
        // The day's header row, once per booking date: the first transaction of a day adds its
        // date to the presenter's transactionDates and brings the header with it.
        val dayHeader: F8.i_2<Any> = if (bookingDate != null && presenter.transactionDates.add(bookingDate)) {
          F8.i_2.q<Any>(KeyedSingleDetail(StringUtils.capitalize(presenter.formatter.format(bookingDate, null).toString()) ?: ""))
        } else {
          // Without a booking date, or on a day already headed, no header is added.
          R8.t_2.a
        }
        // Arguments are passed in this order: month summary, the day's header, then the item
        // itself.
        F8.i_2.d(
          monthlyTotal,
          dayHeader,
          F8.i_2.q<Any>(progressable)
        )
      }
      8 -> {
        @Suppress("UNCHECKED_CAST")
        val categories = value as List<PfmCategoryViewData>
        var total = BigDecimal.valueOf(0L)
        for (category in categories) {
          total = total.add(category.amount)
        }
        val viewModel = target as IncomeViewModel
        for (category in categories) {
          // Share of the total in percent, rounded to one significant digit below 10
          val percentage = if (total.compareTo(BigDecimal.ZERO) != 0) {
            val share = category.amount.movePointRight(2).divide(total, RoundingMode.HALF_UP)
            val precision = if (share < BigDecimal.TEN) 1 else 2
            share.round(MathContext(precision, RoundingMode.HALF_UP)).toInt()
          } else {
            0
          }
          category.percentage = percentage
        }
        // The view model receives the total and categories only after every percentage is set.
        viewModel.total = total
        val items = viewModel.categoryItems
        items.clear()
        items.addAll(categories)
      }
      else -> {
        // NavigationAvailability's permission answers: allowed completes, otherwise fails.
        val enabled = value as Boolean
        (target as NavigationAvailability).completeIfAllowed(enabled)
      }
    }
  }

  override fun c(first: Any?, second: Any?): Any? {
    val account = first as ProductList
    val loan = second as ProductList
    // Products keyed by account number (without spaces and dashes); loan products replace account products with the same key
    val productsByKey = LinkedHashMap<Any?, Product>()
    // Within one list a repeated key keeps the last product. LinkedHashMap keeps the first
    // insertion position, so a loan replacing an account product takes that product's place.
    for (product in account.products.toMutableList()) {
      productsByKey[product.normalizedNumber] = product
    }
    for (product in loan.products.toMutableList()) {
      productsByKey[product.normalizedNumber] = product
    }
    return ProductList(ArrayList(productsByKey.values), false)
  }

  suspend fun loadHighlights(period: FinancialPeriod): PfmPeriodHighlights? {
    // The period's summary is looked up by the period's name. A missing summary gives null
    // highlights.
    val summary = (target as PfmRepository).fetchPeriodSummary(period.name).periodSummaries.firstOrNull() ?: return null
    val largestExpense = summary.largestExpense
    return PfmPeriodHighlights(
      summary.dailySpendingAverage,
      summary.dailyTransactionCount,
      summary.transactionCount,
      summary.mostCommonTxnDescription,
      largestExpense?.transactionDescription,
      largestExpense?.let { InsightsUtils.toLocalDateFromMillis(it.date) },
      largestExpense?.amount
    )
  }

  override fun toString(): String {
    return when (kind) {
      // The balance subtotals as "amount currency" texts, e.g. "1 234,00 EUR, 56,00 USD".
      15 -> (target as ArrayList<*>).joinToString { subtotal ->
        val (amount, currency) = subtotal as Pair<*, *>
        NumberFormats.formatWithSymbol(currency as String?, amount as BigDecimal)
      }
      else -> super.toString()
    }
  }
}
