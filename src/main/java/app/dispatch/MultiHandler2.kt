package app.dispatch

import accountkeys.AccountKeys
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
import dates.DateFormats
import app.enrolment2.PersonalCodeEnrolmentPresenter
import formatters.ValueFormatter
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
import transactionfilter.MonthTransactionsMapper
import app.handlers.TransactionFilterPresenter
import transactionsummary.MonthlySummaryItem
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
        presenter.view.setLoadingVisible(false)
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
        val productType = presenter.productType()
        val status = WidgetGroupsState.Status.LOADING
        presenter.widgetStates.setState(productType, status)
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
        val results = presenter.results
        results.clear()
        // Earlier results are dropped, leaving a single empty-status entry in the list.
        results.add(EmptyStatus(R.string.Beneficiary_List_Not_Found, com.cydalia.ncc.R.raw.ncc_empty))
        val view = presenter.view
        view.showRecipients(results)
        view.hideLoading()
        // requireNotNull throws IllegalArgumentException for an error without a message. This
        // happens after the results are shown and progress is hidden.
        view.showError(requireNotNull(error.message))
      }
      21 -> {
        val handler = target as TinkVariantHandler
        handler.view.setDetails(null, null, null, null)
        handler.view.setLabels(listOf(""))
      }
      else -> {
        val index = value as Int
        (target as TabsPresenter).selectedTab.update(index)
      }
    }
  }

  override fun apply_2(value: Any?): Any? {
    return when (kind) {
      2 -> {
        val progressable = value as Progressable
        val transaction = progressable.transaction()
        val presenter = target as TransactionFilterPresenter
        val date = transaction.bookingDate()
        // Adds the amount to the running month total, or emits that total and starts a new
        // month when the date falls before the current month
        val monthlyTotal = if (date != null) {
          // The first dated transaction fixes the month being totalled.
          if (presenter.currentMonth == null) {
            presenter.currentMonth = date
          }
          // Month and year are compared separately. With March 2024 as the current month, a
          // February 2024 date takes the else branch and closes March.
          if (date.month >= presenter.currentMonth!!.month && date.year >= presenter.currentMonth!!.year) {
            val total = presenter.monthTotal ?: BigDecimal.ZERO
            presenter.monthTotal = total.add(transaction.amount() ?: BigDecimal.ZERO)
            R8.t_2.a
          } else {
            val total = presenter.monthTotal
            // With no running total yet, nothing is emitted and currentMonth stays unchanged.
            if (total != null) {
              val state = presenter.filterState
              val emission = F8.i_2.q(
                MonthlySummaryItem(
                  total,
                  presenter.monthTitle(),
                  currency = state.account.currency,
                  isFiltered = state.activeFilter != null
                )
              )
              // The new month's total starts from this transaction, with a missing amount counting
              // as zero.
              presenter.monthTotal = transaction.amount() ?: BigDecimal.ZERO
              presenter.currentMonth = date
              emission
            } else {
              R8.t_2.a
            }
          }
        } else {
          R8.t_2.a
        }
        val bookingDate = progressable.transaction().bookingDate()
        val monthTransactions = if (bookingDate != null) {
          val dates = presenter.transactionDates
          val source = R8.r_2(dates)
          val filtered = P8.f_2(source, MultiPredicate(2, bookingDate))
          P8.p_2(filtered, MonthTransactionsMapper(presenter, bookingDate))
        } else {
          // Without a booking date, no month transactions are added.
          P8.e_2.a
        }
        // Arguments are passed in this order: month summary, the month's transactions, then the
        // item itself.
        F8.i_2.d(
          monthlyTotal,
          if (monthTransactions is L8.c_2) monthTransactions.d() else P8.w_2(monthTransactions),
          F8.i_2.q(progressable)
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
        val items = viewModel.categories
        items.clear()
        items.addAll(categories)
      }
      else -> {
        val enabled = value as Boolean
        NavigationAvailability.availabilityOf(enabled)
      }
    }
  }

  override fun c(first: Any?, second: Any?): Any? {
    val account = first as ProductList
    val loan = second as ProductList
    // Products keyed by account number; loan products replace account products with the same key
    val productsByKey = LinkedHashMap<Any?, Product>()
    // Within one list a repeated key keeps the last product. LinkedHashMap keeps the first
    // insertion position, so a loan replacing an account product takes that product's place.
    for (product in account.products.toMutableList()) {
      productsByKey[AccountKeys.keyOf(product.accountNumber())] = product
    }
    for (product in loan.products.toMutableList()) {
      productsByKey[AccountKeys.keyOf(product.accountNumber())] = product
    }
    return ProductList(2, ArrayList(productsByKey.values), false)
  }

  suspend fun loadHighlights(period: FinancialPeriod): PfmPeriodHighlights? {
    val periodId = period.periodId()
    // A missing summary gives null highlights. A missing total becomes zero.
    val summary = (target as PfmRepository).fetchSummary(periodId) ?: return null
    val totalAmount = summary.totalAmount() ?: BigDecimal.ZERO
    return PfmPeriodHighlights(
      totalAmount,
      summary.incomeCount(),
      summary.expenseCount(),
      summary.currencyCode(),
      summary.topTransaction()?.description(),
      summary.topTransaction()?.let { DateFormats.parseDate(it.date()) },
      summary.topTransaction()?.amount()
    )
  }

  override fun toString(): String {
    return when (kind) {
      15 -> (target as ArrayList<*>).joinToString(transform = ValueFormatter(4))
      else -> super.toString()
    }
  }
}
