/*
 * Shows the details of one loan invoice that arrives as a parcelled extra in a Bundle. onCreate
 * starts a coroutine on the main thread, fetches the full invoice details on the IO dispatcher,
 * and turns them into a single flat list of rows for the view. If that fetch fails, it shows a
 * bill built only from the bundled invoice, followed by an error message. The load is kept in
 * loadJob so onStop can cancel it. Because both fetches suspend through
 * suspendCancellableCoroutine, cancelling disposes their Rx subscriptions.
 */
package app.dispatch4

import android.content.Context
import android.os.Bundle
import app.analytics2.Analytics
import app.common.bus.RxBus
import app.dispatch3.DrawableUtils
import app.loan.invoice.InvoiceChange
import app.loan.invoice.PelriVanDetails
import app.loan.invoice.LoanRepayment
import app.payment.list.PaymentOverviewView
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.product.ProductService
import app.products.ProductDisplay
import app.products.CurrencyUtils
import adapter.BankHeaderItem
import adapter.DetailItem
import adapter.ItemException
import adapter.ScheduledAction
import accountformat.AccountNumberFormatter
import data.repo.TransactionRepository
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R
import nb.features.products_common.R as ProductsCommonResources
import com.cydalia.ncc.R as NccResources
import permissions.UserAuthorisationPermissions
import payments.TextItem
import payments.BillItem
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.time.LocalDate
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import androidx.core.os.BundleCompat

class PelriVanPresenter(
  ctx: Context,
  variant: AppVariant,
  paymentService: TransactionRepository,
  productService: ProductService,
  rxBus: RxBus,
  userAuthorisationPermissions: UserAuthorisationPermissions
) : PaymentDetailsPresenter(
  ctx,
  variant,
  null,
  paymentService,
  productService,
  false,
  false,
  rxBus,
  userAuthorisationPermissions), CoroutineScope {

  /**
   * Main-dispatcher scope, so view calls made inside launch blocks run on the main thread.
   */
  private val scope = CoroutineScope(Dispatchers.Main)
  private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

  /**
   * Delegates to scope, which is what makes the bare launch in onCreate run on Dispatchers.Main.
   */
  override val coroutineContext: CoroutineContext
    get() = scope.coroutineContext

  /**
   * Holds the single load started by onCreate, so onStop can cancel it.
   */
  private var loadJob: Job? = null

  /**
   * Cancelling here also disposes any pending Rx subscription, through the invokeOnCancellation
   * handlers in fetchDetails and fetchAccounts.
   */
  override fun onStop() {
    loadJob?.cancel()
  }

  override fun onCreate(bundle: Bundle?) {
    // The typed lookup gives null when the extra is absent or holds another type.
    val invoice: LoanRepayment? = bundle?.let { BundleCompat.getParcelable(it, EXTRA_LOAN_INVOICE, LoanRepayment::class.java) }
    // A missing bundle and a missing invoice both fail the same way, before any loading UI is
    // shown or any coroutine is started.
    if (bundle == null || invoice == null) {
      throw IllegalArgumentException("Extra $EXTRA_LOAN_INVOICE not set")
    }
    view.showLoading()
    loadJob = launch {
      view.showIndicator()
      // When the flag is absent it counts as false, so the bill gets its Copy, Edit and Delete
      // actions and the info message is shown.
      val isLaunchedFromLoans = bundle.getBoolean(EXTRA_IS_LAUNCHED_FROM_LOANS, false)
      try {
        // Only the fetch runs on IO; withContext returns to the main thread for building rows and
        // calling the view.
        val invoiceDetails = withContext(ioDispatcher) { fetchDetails(invoice) }
        buildInvoiceItems(invoiceDetails, isLaunchedFromLoans)
        view.hideLoading()
      } catch (ex: Exception) {
        DrawableUtils.ensureActive(coroutineContext)
        // The fallback bill uses the bundled LoanRepayment, whose total may be null, so the amount
        // and currency are passed on as nullable.
        showInvoice(
          AccountNumberFormatter.normaliseIban(invoice.loanId),
          invoice.total?.amount,
          invoice.total?.currency,
          invoice.dueDate,
          isLaunchedFromLoans
        )

        if (!isLaunchedFromLoans) {
          // A total such as -250 has signum -1 and gets the credit-note text; zero, positive or
          // null totals get the notified-payment text.
          val stringId =
            if (invoice.total?.amount?.signum() == -1) R.string.CreditNote_Info else R.string.NotifiedPayment_Info
          view.showPaymentDetailsMessage(stringId)
        }

        view.hideLoading()
        view.showErrorMessage(ServiceError.fromThrowable(ex).error)
        Analytics.tracker.logException(ex, "payment_error", "failed to get eloan payment details")
      }
    }
  }

  /**
   * Builds six sections in a fixed order: from, to, details, invoice items, changes for the
   * current due date, and adjustments. It then flattens them into one list, so an empty section
   * adds no rows. It suspends while the repayment account is looked up.
   */
  private suspend fun buildInvoiceItems(invoice: PelriVanDetails, isLaunchedFromLoans: Boolean) {
    val formattedAccountNumber = AccountNumberFormatter.normaliseIban(invoice.loanId)
    showInvoice(formattedAccountNumber, invoice.total.amount, invoice.total.currency, invoice.dueDate, isLaunchedFromLoans)
    if (!isLaunchedFromLoans) {
      val infoTextId =
        if (invoice.total.amount?.signum() == -1) R.string.CreditNote_Info
        else R.string.NotifiedPayment_Info
      view.showPaymentDetailsMessage(infoTextId)
    }
    // Suspends for the account lookup; a failed lookup still yields rows, just without the account
    // name.
    val fromItems = buildFromRows(invoice)
    val toItems = listOf(
      createHeader(R.string.Transactions_To_Title),
      ItemException(AccountNumberFormatter.normaliseIban(invoice.loanId), R.string.Loans_LocalNumber_DetailsTitle, null)
    )
    val detailItems = listOf(
      createHeader(R.string.Transactions_Details_Title),
      ItemException(DateFormatter.instance().format(invoice.invoiceDate, false), R.string.Loans_InvoiceNotificationDueDate, null),
      ItemException(invoice.balance.formatAmount(variant), R.string.Loans_Balance_DetailsTitle, null)
    )

    val invoiceItems = invoice.invoiceItems.sortedWith(SortComparator(0, invoice))
    val invoiceItemRows = mutableListOf<Any>()
    // groupBy keeps keys in first-seen order, so due-date groups appear in the order produced by
    // the sort above.
    val invoiceItemDueDates = invoiceItems.groupBy { it.dueDate }
    // Due date headers are only shown when some item belongs to another due date than the invoice's
    val hasOtherDueDates = invoiceItemDueDates.keys.any { it != invoice.dueDate }

    // With no invoice items, neither the section header nor the calculation text is added.
    if (invoiceItems.isNotEmpty()) {
      invoiceItemRows.add(createHeader(R.string.Loans_InvoiceItemTitle))
      invoiceItemRows.add(TextItem(text = stringProvider.getString(R.string.Loans_InvoiceCalculationInfo), flags = 10))

      // When some item has a due date other than the invoice's, every group gets a header. The
      // group matching the invoice's date is labelled as current, and any other date, earlier or
      // later, gets the previous-due-date label.
      for (dueDateGroup in invoiceItemDueDates) {
        if (hasOtherDueDates) {
          val dueDateHeaderText = stringProvider.getString(
            if (dueDateGroup.key == invoice.dueDate) R.string.Loans_Invoice_CurrentDueDate
            else R.string.Loans_Invoice_PreviousDueDate) +
            " " + DateFormatter.instance().format(dueDateGroup.key, false)
          invoiceItemRows.add(TextItem(text = dueDateHeaderText, flags = 6))
        }

        for (invoiceItem in dueDateGroup.value) {
          // The adjusted amount is used only when present and not negative. An adjusted 0 is
          // shown, while an adjusted -5 falls back to the plain amount.
          val amount = invoiceItem.adjustedAmount?.takeIf { it.amount >= BigDecimal.ZERO } ?: invoiceItem.amount
          invoiceItemRows.add(
            ItemException(
              amount.formatAmount(variant),
              invoiceItem.specification))
        }
      }
    }

    // Changes are split by whether dueDateReference equals the invoice's due date, so each change
    // appears in exactly one of the two sections below.
    val invoiceChangesDueDateItems = invoice.invoiceChanges
        .filter { it.dueDateReference == invoice.dueDate }
        .flatMap { buildChangeRows(it) }
    // The section is header, then a title with the due date, then the change rows, then closing
    // info text. It is omitted entirely when no change matches.
    val interestRateItems = if (invoiceChangesDueDateItems.isEmpty()) {
      listOf()
    } else {
      listOf(createHeader(R.string.Loans_InvoiceChangesTitle),
              TextItem(text = stringProvider.getString(R.string.Loans_InterestRateTitle) + " " +
                      DateFormatter.instance().format(invoice.dueDate, false), flags = 14)) +
              invoiceChangesDueDateItems +
              listOf(TextItem(text = stringProvider.getString(R.string.Loans_InterestRateCalculationInfo), flags = 12)
      )
    }

    // The complementary filter: changes referring to any other due date are listed as adjustments.
    val adjustedInvoiceChanges = invoice.invoiceChanges
        .filter { it.dueDateReference != invoice.dueDate }
        .flatMap { buildChangeRows(it) }
    val invoiceChangeItems = if (adjustedInvoiceChanges.isEmpty()) {
      listOf()
    } else {
      listOf(createHeader(R.string.Loans_InvoiceChangeAdjustments),
              TextItem(text = stringProvider.getString(R.string.Loans_AdjustmentTitle), flags = 14)) +
              adjustedInvoiceChanges +
              listOf(TextItem(text = stringProvider.getString(R.string.Loans_InvoiceAdjustmentInfo), flags = 8))
    }

    (view as PaymentOverviewView).showItems(listOf(
            fromItems,
            toItems,
            detailItems,
            invoiceItemRows,
            interestRateItems,
            invoiceChangeItems
          ).flatten())
  }

  /**
   * Every section header shares the same primary-background attribute.
   */
  private fun createHeader(text: Int) = BankHeaderItem(text, NccResources.attr.ncc_primaryBackground)

  /**
   * Returns the first account product that ProductDisplay.matchesAccount pairs with the repayment
   * account, or null when none matches.
   */
  private suspend fun findAccount(payment: PelriVanDetails): Product? {
    return try {
      withContext(ioDispatcher) { fetchAccounts() }.find { ProductDisplay.matchesAccount(it, payment.repaymentAccount) }
    } catch (ex: CancellationException) {
      throw ex
    } catch (ex: Exception) {
      null
    }
  }

  /** The details of [invoice], fetched by its loan and invoice ids; cancelling disposes the request. */
  private suspend fun fetchDetails(invoice: LoanRepayment): PelriVanDetails =
    suspendCancellableCoroutine { cont ->
      // The repository's stream is untyped; for a loan and invoice id it emits the invoice details.
      @Suppress("UNCHECKED_CAST")
      val details = paymentRepository.observeTransfers(invoice.loanId, invoice.invoiceId) as Observable<PelriVanDetails>
      // firstOrError resumes with the first emission; a stream that completes empty resumes with
      // an error, which onCreate's catch turns into the fallback bill.
      val subscription = details.firstOrError()
        .subscribe({ cont.resume(it) }, { cont.resumeWithException(it) })
      // Disposing on cancellation stops the Rx request once the coroutine is no longer waiting for
      // it.
      cont.invokeOnCancellation { subscription.dispose() }
    }

  /** The customer's account products; cancelling disposes the request. */
  private suspend fun fetchAccounts(): List<Product> =
    suspendCancellableCoroutine { cont ->
      val subscription = dataProvider.products(ProductCategory.ACCOUNT, false)
        .subscribe({ cont.resume(it.products.toList()) }, { cont.resumeWithException(it) })
      // Same disposal rule as in fetchDetails.
      cont.invokeOnCancellation { subscription.dispose() }
    }

  /**
   * With a matched account that yields a summary, the section has three rows: header, name and
   * account number. If there is no match or getSummary returns null, it has two rows, labelled as
   * the from account.
   */
  private suspend fun buildFromRows(payment: PelriVanDetails): List<DetailItem> {
    val account = findAccount(payment)
    return account?.getSummary(context)
      ?.let {
        listOf(
          createHeader(R.string.Transactions_From_Title),
          ItemException(it, R.string.G_Name, null),
          ItemException(AccountNumberFormatter.normaliseIban(payment.repaymentAccount), R.string.G_AccountNumber, null))
      }
      ?: listOf(
        createHeader(R.string.Transactions_From_Title),
        ItemException(AccountNumberFormatter.normaliseIban(payment.repaymentAccount), R.string.Payments_Household_FromAccount, null)
    )
  }

  /**
   * Builds one change's rows in this order: period line, reason when non-empty, rate, cash amount,
   * and loan part when non-zero.
   */
  private fun buildChangeRows(change: InvoiceChange): MutableList<Any> {
    val items: MutableList<Any> = mutableListOf()
    val periodFromAsString = DateFormatter.instance().format(change.periodFrom, false)
    val periodToAsString = DateFormatter.instance().format(change.periodTo, false)
    val period = "${stringProvider.getString(R.string.G_From)} $periodFromAsString ${stringProvider.getString(R.string.G_To)} $periodToAsString"
    items.add(TextItem(text = period, flags = 4))
    if (change.reasonOfChange.isNotEmpty()) {
      items.add(ItemException(change.reasonOfChange, R.string.Loans_InvoiceReasonOfChange, null))
    }
    // The non-breaking space keeps the percent sign on the same line as the rate.
    items.add(ItemException(change.interestRate.toString() + "\u00a0%", R.string.Loans_InterestRate_DetailsTitle, null))
    items.add(ItemException(change.cashAmount.formatAmount(variant) , R.string.Loans_Amount, null))
    // compareTo ignores scale, so a part of 0.00 is treated as zero and skipped, whereas equals
    // would treat 0.00 and 0 as different.
    if (change.partOfLoan.compareTo(BigDecimal.ZERO)!=0) {
      items.add(ItemException(change.partOfLoan.toString(), R.string.Loans_InvoicePart, null))
    }
    return items
  }

  private fun showInvoice(
    destinationAccount: String,
    totalAmount: BigDecimal?,
    currencyCode: String?,
    dueDate: LocalDate,
    isLaunchedFromLoans: Boolean
  ) {
    val currency = CurrencyUtils.blankIfDefaultCurrency(currencyCode, variant)
    val formattedDueDate = formatDueDate2(dueDate)
    val bill = BillItem(destinationAccount, currency, formattedDueDate, totalAmount)

    // Actions are added only outside the loans flow, and each is created with a null third
    // argument.
    if (!isLaunchedFromLoans) {
      val actions = listOf(
        ScheduledAction(
          R.string.G_Copy,
          ProductsCommonResources.drawable.copy, null),
        ScheduledAction(
          R.string.G_Edit,
          R.drawable.edit, null),
        ScheduledAction(
          R.string.G_Delete,
          R.drawable.delete, null)
      )
      actions.forEach { bill.addAction(it) }
    }
    view.showBill(bill)
  }

  companion object {
    /**
     * Bundle keys read in onCreate.
     */
    private const val EXTRA_LOAN_INVOICE = "EXTRA_LOAN_INVOICE"
    private const val EXTRA_IS_LAUNCHED_FROM_LOANS = "EXTRA_IS_LAUNCHED_FROM_LOANS"
  }
}
