/*
 * Turns list clicks, calendar month changes, pull-to-refresh, key events and fragment results into
 * actions on one concrete screen, with the untyped callback cast to the type each method needs.
 * Only onItemClick looks at id: 0 toggles selection of all similar transactions, 3 opens a
 * transaction's category screen, and any other id opens a catalog category. A callback of the
 * wrong type makes the cast throw ClassCastException.
 */
package app.transactions3

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.callback.SimilarTransactionsState
import app.callback.SimilarTransactionsViewModel
import app.dispatch7.InsightsAnalytics
import catalog.ProductCategory
import app.ui6.FragmentType
import app.owner.EventListener
import app.pfm.category.PfmCategoryFragment
import purchase.PurchasePresenter
import app.tink.model.TinkTransaction
import app.transactions2.TransactionWithState
import app.ui.keys.Key
import app.ui.keys.KeyHandler
import adapter.ItemClickListener
import app.ui.state.KeyOwner
import app.meeting.booking2.BookingDatePresenter
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import catalog.product.CategoryProductsFragment
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.catalog.view.CatalogFragment
import nb.features.contact.view.TelraRixCalendar
import nb.features.contact.view.TelraRixDateTimeFragment
import nb.features.pfm.productoverview.v2.view.TinkProductOverviewFragment
import nb.features.pfm.transactions.view.SimilarTransactionsFragment
import nb.features.products_common.view.ProductsActivity

class ActionListener(
  @JvmField val id: Int,
  @JvmField val callback: Any
) : ItemClickListener<Any?>, TelraRixCalendar.MonthSelectedListener, EventListener,
  KeyHandler.ColorListener, SwipeRefreshLayout.OnRefreshListener {

  override fun onRefresh() {
    val fragment = callback as TinkProductOverviewFragment
    val presenter = fragment.presenter as PurchasePresenter
    // The product id must be in the fragment's arguments under "tink_product_id"; without it
    // requireNotNull throws before anything loads.
    val productId = requireNotNull(fragment.requireArguments().getString("tink_product_id"))
    presenter.loadProduct(productId)
    Analytics.trackInteraction("pull-to-refresh", InteractionEvent.ComponentType.OTHER, null)
  }

  override fun onMonthSelected(widget: MaterialCalendarView, date: CalendarDay) {
    // A month change in the booking calendar reloads the dates on offer, as the date/time screen does.
    val presenter = (callback as TelraRixDateTimeFragment).presenter as BookingDatePresenter
    presenter.loadDates(presenter.location, presenter.branch, presenter.advisor, presenter.selectedDate)
  }

  override fun onKey(key: Key) {
    // Only verifies the callback type
    callback as KeyOwner
  }

  override fun onItemClick(view: View, item: Any?) {
    when (id) {
      0 -> {
        val stateFlow = (callback as SimilarTransactionsFragment).similarViewModel.state
        // Retries until the update is applied to an unchanged state
        while (true) {
          // Reads a snapshot on each pass; compareAndSet below only succeeds if no other update
          // replaced this value, otherwise the loop recomputes from the newer state.
          val current = stateFlow.value
          // Any state other than the loaded list throws IllegalArgumentException.
          require(current is SimilarTransactionsState.SimilarTransactions)
          val selectionCount = current.selectAll
          // Deselects everything when all items are selected, otherwise selects everything
          val selectAll = !(selectionCount != null && selectionCount.selectedCount == selectionCount.total)
          val items = current.transactions.map { it.copy(checked = selectAll) }
          val hasSelection = items.any { it.checked }
          val size = items.size
          val selectedSize = items.filter { it.checked }.size
          // The section info is built from the previous selectAll count together with the new
          // total and selected sizes.
          val updated = SimilarTransactionsState.SimilarTransactions.copyOf(
            current, items, -1, hasSelection,
            SimilarTransactionsViewModel.buildSectionInfo(current.selectAll, size, selectedSize)
          )
          if (stateFlow.compareAndSet(current, updated)) {
            return
          }
        }
      }
      3 -> {
        val transaction = item as TinkTransaction
        val fragment = callback as PfmCategoryFragment
        val launcher = fragment.activityLauncher
        // The transaction travels as the "tink_transaction" extra to the category activity started
        // through the fragment's launcher.
        val intent = Intent(fragment.requireContext(), FragmentType.TINK_TRANSACTION_CATEGORY_ACTIVITY.activityClass)
        intent.putExtra("tink_transaction", transaction)
        launcher.launch(intent)
        // Analytics is only sent when the fragment was given a category code; the launch happens
        // either way.
        val categoryCode = fragment.requireArguments().getString("EXTRA_PFM_CATEGORY_CODE")
        if (categoryCode != null) {
          InsightsAnalytics.trackTransactionOpened(categoryCode, null)
        }
      }
      else -> {
        // A null item fails here with NullPointerException before any tracking.
        val category = (item as ProductCategory?)!!
        val fragment = callback as CatalogFragment
        // Section "categoryPage" and the category id go out as the event's label and value.
        Analytics.trackInteraction(
          "view-category-" + category.name, InteractionEvent.ComponentType.MENU, InteractionEvent.InteractionType.EVENT,
          "categoryPage", category.id, null, null, fragment.customData
        )
        // The chosen category is handed to the products screen as its "category" argument and
        // opened in the catalog fragment's parent fragment manager.
        val productsFragment = CategoryProductsFragment()
        val bundle = Bundle()
        bundle.putParcelable("category", category)
        productsFragment.setArguments(bundle)
        val fragmentManager = fragment.getParentFragmentManager()
        FragmentTransactions.open(fragmentManager, productsFragment)
      }
    }
  }

  override fun onFragmentResult(bundle: Bundle, requestKey: String) {
    // The fragment result bundle becomes the extras of the activity's RESULT_OK intent, so the
    // caller of ProductsActivity receives it; the request key is not checked.
    val i = Intent()
    i.putExtras(bundle)
    (callback as ProductsActivity).apply {
      setResult(Activity.RESULT_OK, i)
      finish()
    }
  }
}
