/*
 * Lists the repayment notifications of one loan and opens a payment-details screen when a
 * repayment row is tapped. onCreateView inflates the layout, finds the error view, the recycler
 * and the indicator, and throws if any is missing. onViewCreated wires the recycler to a
 * fragment-lifetime adapter and then drives the load directly through the presenter's fields. It
 * shows the indicator, clears the presenter's items and subscribes to the loan's notifications;
 * results and errors go to observers that hold the presenter, and the indicator is hidden when the
 * stream ends. Without a loan_id, the error view replaces the list. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package nb.features.loans.view

import adapter.ItemAdapter
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.fragment.BaseMvpFragment
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccError
import ui.controls.FilteredDividerDecoration
import app.ui.padding2.EdgeToEdge
import app.common.features.FeatureFlags
import loanbindings.LoanNotificationListBinding
import app.loan.invoice.LoanRepayment
import app.loans.payment.LoanInvoicesObserver
import app.loans.payment.LoanNotificationsPresenter
import app.loans.payment.NotificationsErrorObserver
import app.loans.details.LoanInvoicesView
import app.loans.details.WindowInsetsPadder
import mvp.Presenter
import app.ui6.FragmentType
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.loans.R as LoansResources
import adapter.AdapterRegistry
import adapter.KeyedSingleDetail
import app.ui.accounts.ResourceTextDelegate
import app.loan.items.BalanceItemDelegate
import app.loan.items.HeaderDelegate
import app.ui.accounts.EmptyStateItem
import app.ui.accounts.ErrorViewDelegate
import com.cydalia.ncc.R as NccR
import nb.features.products_common.R as ProductsCommonR
import org.koin.android.ext.android.get
import v2.BundleBuilder

class LoanNotificationListFragment : BaseMvpFragment<LoanInvoicesView, LoanNotificationsPresenter>(), LoanInvoicesView,
  ScreenInfo {

  /**
   * Built on first access, with no synchronisation (NONE), so it must only be touched from the
   * main thread. The adapter lives as long as the fragment, not its view, which is why
   * onDestroyView detaches it from the recycler.
   */
  val adapter: ItemAdapter by lazy(LazyThreadSafetyMode.NONE) {
    ItemAdapter(AdapterRegistry().apply {
      register(KeyedSingleDetail::class.java, NccR.layout.ncc_header_text, HeaderDelegate::class.java)
      register(LoanRepayment::class.java, LoansResources.layout.loans_two_row_product_with_bg, BalanceItemDelegate::class.java)
      // The listener force-unwraps the item, so a null item would throw NullPointerException
      // instead of being ignored.
      setClickListener(LoanRepayment::class.java) { _, invoice: LoanRepayment? -> showLoan(invoice!!) }
      registerProgrammatic(EmptyStateItem::class.java, ErrorViewDelegate::class.java)
      // The boxed Integer class is registered because list items are held as objects.
      register(Int::class.javaObjectType, ProductsCommonR.layout.table_cell_list_end, ResourceTextDelegate::class.java)
    })
  }

  /**
   * Resolved from Koin when the fragment object is constructed, so Koin must already be started at
   * that point.
   */
  val features: FeatureFlags = get()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val context = requireContext()
    // The predicate holds only where both this position and the next one contain a LoanRepayment.
    // For items [header, r1, r2, 7], it is true at 1 only. getOrNull makes positions past the end
    // false rather than throwing.
    val decoration = FilteredDividerDecoration(
        context, UiToolkitResources.drawable.divider_regular, { position -> adapter.items.getOrNull(position) is LoanRepayment && adapter.items.getOrNull(position + 1) is LoanRepayment }
    )
    binding.recycler.apply {
      setLayoutManager(LinearLayoutManager(this.context))
      addItemDecoration(decoration)
      // With splitting off, a touch sequence goes to one child only, so a second finger cannot
      // press another row at the same time.
      isMotionEventSplittingEnabled = false
      // The label is needed because inside apply a bare adapter would resolve to the
      // RecyclerView's own property.
      adapter = this@LoanNotificationListFragment.adapter
    }
    if (arguments?.getBoolean("EXTRA_SHOW_BACK_BUTTON", false) == true) {
      appBarViewModel.apply {
        showBackButton()
        setSubtitleIds(UiToolkitResources.string.Loans_Notifications_Header, 0)
      }
    }
    EdgeToEdge.applyFragmentEdgeToEdge(this, features)
    // The load below bypasses presenter methods and works directly on its view, items,
    // paymentService and disposables.
    val presenter = presenter as LoanNotificationsPresenter
    val loanId = arguments?.getString("loan_id")
    if (loanId != null) {
      // onBack makes the loading indicator visible before the request starts.
      presenter.view.onBack()
      presenter.items.clear()
      val notifications = presenter.paymentService.observeNotifications(loanId)
      // The subscription is kept in the presenter's disposables. The completion handler does
      // nothing, since results arrive through the observer.
      presenter.disposables.add(
          // The indicator is hidden again once the load ends, either way.
          notifications.doFinally { presenter.view.showLoading() }
              .subscribe(
                  LoanInvoicesObserver<List<LoanRepayment>>(presenter),
                  NotificationsErrorObserver<Throwable>(presenter),
                  { }
              )
      )
    } else {
      // With no loan_id, no request is made: onRetry hides the list and shows the error view.
      presenter.view.onRetry()
    }
  }

  /**
   * The same detached or saved-state guard applies here as in the other navigation paths. Tracking
   * still happens first.
   */
  override fun showLoan(pelriVan: LoanRepayment) {
    Analytics.tracker.trackInteraction(
      "open-loan-notification-details",
      InteractionEvent.ComponentType.BUTTON,
      null
    )
    if (context == null || isStateSaved) {
      return
    }
    val fragment = FragmentType.PAYMENT_DETAILS_FRAGMENT.create().apply {
      arguments = BundleBuilder.build(
          "EXTRA_LOAN_INVOICE" to pelriVan,
          "EXTRA_IS_LAUNCHED_FROM_LOANS" to true
      )
    }
    FragmentTransactions.replaceFragmentWithBackStack(requireActivity().supportFragmentManager, fragment)
  }

  /**
   * Hides the indicator; INVISIBLE keeps its layout space. The load's doFinally calls this, and
   * onBack is the call that shows the indicator.
   */
  override fun showLoading() {
    binding.indicator.visibility = View.INVISIBLE
  }

  override fun onBack() {
    binding.indicator.visibility = View.VISIBLE
  }

  /**
   * The list is removed from layout (GONE) and the error is shown. Nothing in this class switches
   * them back.
   */
  override fun onRetry() {
    binding.recycler.visibility = View.GONE
    binding.error.visibility = View.VISIBLE
  }

  /**
   * The whole list is replaced and fully redrawn. Every item must be of a class registered in the
   * adapter above.
   */
  override fun showInvoices(notifications: ArrayList<*>) {
    adapter.clear()
    adapter.setItems(notifications)
    adapter.notifyDataSetChanged()
  }

  override fun createPresenter(): LoanNotificationsPresenter =
    LoanNotificationsPresenter(get())

  var viewBinding: LoanNotificationListBinding? = null

  /**
   * Throws IllegalStateException when read before onCreateView or after onDestroyView.
   */
  val binding: LoanNotificationListBinding
    get() = viewBinding ?: throw IllegalStateException()

  override fun getUrl(): String? = arguments?.getString("loan_id")

  override fun getCategory(): String? {
    return "/finances/loans/single-loan-notifications"
  }

  override fun getText2(): CharSequence? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The root must be a CoordinatorLayout, or the cast below throws ClassCastException.
    val view = inflater.inflate(LoansResources.layout.loan_notification_list_fragment, container, false)
    val root = view as CoordinatorLayout
    // Holds the id of the view being looked up, for the error message below
    var id = LoansResources.id.loan_notifications_load_error
    // Lookups run in the order error, recycler, indicator, and the first one missing ends the
    // chain. Because id was last set to that view, the exception names it.
    val error = ViewBindings.findChildViewById<NccError>(view, id)
    if (error != null) {
      id = LoansResources.id.notification_recyclerview
      val recycler = ViewBindings.findChildViewById<RecyclerView>(view, id)
      if (recycler != null) {
        id = LoansResources.id.notification_wait_animation
        val indicator = ViewBindings.findChildViewById<NccActivityIndicator>(view, id)
        if (indicator != null) {
          viewBinding = LoanNotificationListBinding(root, error, recycler, indicator)
          EdgeToEdge.setupEdgeToEdge(binding.root, features, WindowInsetsPadder(0))
          return binding.root
        }
      }
    }
    throw NullPointerException(
        "Missing required view with ID: ${view.resources.getResourceName(id)}"
    )
  }

  override fun onDestroyView() {
    super.onDestroyView()
    with(binding.recycler) {
      // Both must be cleared while binding is still valid, before viewBinding is nulled. Setting
      // the adapter to null detaches the fragment-lived adapter from the destroyed RecyclerView.
      layoutManager = null; this.adapter = null
    }
    viewBinding = null
  }
}
