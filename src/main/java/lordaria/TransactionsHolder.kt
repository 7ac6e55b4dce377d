/*
 * Fills a list row that sums up a period's transactions: the largest expense, total expenses, and
 * the transaction count with the most common description. createView inflates the layout, looks up
 * the three items in a fixed order and stores them in binding. bind then shows or hides each item
 * by whether its data is present and fills in its text, so createView must run before bind.
 */
package lordaria

import adapter.CreatingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.insights2.TransactionOverview
import app.insights2.Expense
import app.insights2.TransactionSummary
import app.ui.binding.TransactionsBinding
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccSingleTextItem
import app.factories.NumberFormats
import java.math.BigDecimal
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmResources

internal class TransactionsHolder : CreatingViewHolder<TransactionSummary>() {
  lateinit var binding: TransactionsBinding

  override fun bind(item: TransactionSummary) {
    val expense: Expense? = item.largestExpense
    // Visibility is set in both cases, so each item follows the current summary and not an earlier
    // one.
    binding!!.largestExpense.setVisibility(if (expense == null) View.GONE else View.VISIBLE)
    if (expense != null) {
      binding!!.largestExpense
          .setNumberText(NumberFormats.formatWithUnit(2, null, expense.amount))
      // The secondary line fills the localized template with the expense's date and its
      // description.
      binding!!.largestExpense.setSecondaryText(
          binding!!.largestExpense.getContext().getString(
              R.string.PFM_HH_AI_MonthlySummary_LargestDescription,
              DateFormatter.getInstance().formatDate(expense.date, true),
              expense.description
          )
      )
    }
    val expenseSum: BigDecimal? = item.totalExpenses
    binding!!.totalExpenses.setVisibility(if (expenseSum == null) View.GONE else View.VISIBLE)
    if (expenseSum != null) {
      binding!!.totalExpenses.setNumberText(NumberFormats.formatWithUnit(2, null, expenseSum))
    }
    val transactionsOverview: TransactionOverview? = item.commonTransactionsOverview
    binding!!.transactionsCount
        .setVisibility(if (transactionsOverview == null) View.GONE else View.VISIBLE)
    if (transactionsOverview != null) {
      binding!!.transactionsCount.setNumberText(
          transactionsOverview.totalNumberOfTransactions
              ?.let { NumberFormats.formatInteger(it) } ?: "-"
      )
      // Label and description are joined by plain concatenation with a colon, as in "label:
      // description".
      binding!!.transactionsCount.setSecondaryText(
          binding!!.transactionsCount.getContext().getString(R.string.PFM_HH_AI_MonthlySummary_MostCommon) +
              ": " + transactionsOverview.mostCommonTransactionDescription
      )
    }
  }

  override fun createView(context: Context): View {
    val view = LayoutInflater.from(context)
        .inflate(PfmResources.layout.actionable_insight_summary_transactions, null, false)
    // Holds the id of the view looked up last, reported when a lookup fails
    var missingId = PfmResources.id.largest_expense
    val largestExpense = ViewBindings.findChildViewById<NccDoubleTextItem>(view, missingId)
    // Each lookup runs only after the previous one found its view. missingId is moved on before
    // each lookup, so if a lookup fails it names the first view not found.
    if (largestExpense != null) {
      missingId = PfmResources.id.total_expenses
      val totalExpenses = ViewBindings.findChildViewById<NccSingleTextItem>(view, missingId)
      if (totalExpenses != null) {
        missingId = PfmResources.id.transactions_count
        val transactionsCount = ViewBindings.findChildViewById<NccDoubleTextItem>(view, missingId)
        if (transactionsCount != null) {
          binding = TransactionsBinding(
              view as FrameLayout,
              largestExpense,
              totalExpenses, transactionsCount
          )
          return view
        }
      }
    }
    // Reached only when a lookup returned null. For example, if total_expenses is absent,
    // missingId still holds total_expenses and the message names it.
    val name: String = view.getResources().getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $name")
  }
}
