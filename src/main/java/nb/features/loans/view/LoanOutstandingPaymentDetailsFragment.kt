/*
 * Shows one outstanding loan invoice. Its body is a Compose InvoiceScreen driven by a
 * fragment-scoped view model, under a collapsing header that shows the due date and outstanding
 * balance. onCreateView builds the Compose host and the header container and attaches that
 * container to the activity. onViewCreated then reads the required loan id and invoice from the
 * arguments, fills the header, sets up the shared app bar and starts loadInvoice. That order
 * matters, since the header is filled only if onCreateView already created the container.
 */
package nb.features.loans.view

import app.analytics2.ScreenInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.loans.details.InvoiceScreen
import app.appbar.AppBarViewModel
import com.cydalia.ncc.NccTopHeaderButtonContainer
import app.ui.padding2.EdgeToEdge
import app.common.features.FeatureFlags
import app.ui.util.HeaderUtils
import app.actions4.PelriVanViewModel
import app.actions4.loadInvoice
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.loan.invoice.PelriVanV2
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.loans.R as LoansResources
import nb.features.products_common.R as ProductsCommonResources
import app.factories.NumberFormats
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import v2.BundleReader

/**
 * A main screen showing invoice details.
 * Has collapsing app bar with the invoice due date and balance.
 */
class LoanOutstandingPaymentDetailsFragment : Fragment(), ScreenInfo {
  /**
   * Feature flags, used only for the edge-to-edge setup.
   */
  val tracker: FeatureFlags = get()
  val viewModel: PelriVanViewModel by viewModel()
  /**
   * Scoped to the activity, so the app bar changes below are shared with the host activity.
   */
  val toolbar: AppBarViewModel by activityViewModel()
  var headerContainer: NccTopHeaderButtonContainer? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // A missing argument bundle, loan id or invoice each throws IllegalArgumentException with its
    // own message. The invoice is read back as a PelriVanV2.
    val args = arguments ?: throw IllegalArgumentException("Arguments are missing")
    val loanId = args.getString("loan_id")
      ?: throw IllegalArgumentException("Loan id is missing")
    val invoice = BundleReader.read(args, "loan_invoice", PelriVanV2::class.java)
      ?: throw IllegalArgumentException("Invoice is missing")
    val outstanding = invoice.outstanding
    val dueDate = invoice.dueDate

    // If no header container was created, the header content is silently skipped.
    headerContainer?.let { container ->
      val header = layoutInflater.inflate(LoansResources.layout.loan_invoice_header_content, null, false)
      // Holds the id of the view being looked up, for the error message below
      var id = LoansResources.id.balance
      val balance = ViewBindings.findChildViewById<TextView>(header, id)
      if (balance != null) {
        id = LoansResources.id.due_date
        val dueDateView = ViewBindings.findChildViewById<TextView>(header, id)
        if (dueDateView != null) {
          val root = header as LinearLayout
          // A null due date or outstanding amount sets the text to null, leaving that field empty.
          dueDateView.text = dueDate?.let { date ->
            DateFormatter.instance().format(date, false)
          }
          balance.text = outstanding?.let { amount ->
            NumberFormats.formatWithUnit(2, null, amount)
          }
          container.setContent(root)
          // This leaves only the let block, skipping the throw; the rest of onViewCreated still
          // runs.
          return@let
        }
      }
      throw NullPointerException("Missing required view with ID: ${header.resources.getResourceName(id)}")
    }

    toolbar.apply {
      showBackButton()
      updateAppBarFlags(false)
    }

    EdgeToEdge.applyFragmentEdgeToEdge(this, tracker)
    // Launched in the view model's scope, so the load is tied to the view model's lifetime rather
    // than the view's. Both the id and the invoice from the arguments are passed on.
    viewModel.viewModelScope.launch { viewModel.loadInvoice(loanId, invoice) }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(LoansResources.layout.loan_invoice_details_fragment, null, false)
    // Holds the id of the view being looked up, for the error message below
    var id = LoansResources.id.details_compose
    val composeView = ViewBindings.findChildViewById<ComposeView>(view, id)
    if (composeView != null) {
      val root = view as CoordinatorLayout
      id = LoansResources.id.product_scrollview
      val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, id)
      if (scrollView != null) {
        // The composition is disposed when the lifecycle owner of the view tree, the fragment's
        // view, is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent { InvoiceScreen(viewModel) }
        scrollView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        // A collapsing header with the payments image and the outstanding-invoice title is
        // attached to the activity here; onViewCreated later sets its content.
        headerContainer = NccTopHeaderButtonContainer(requireContext()).apply {
          collapsing = true
          setImageSource(ProductsCommonResources.drawable.thc_payments)
          title = getString(UiToolkitResources.string.Loans_Details_Outstanding_Invoices_Details_Panel_Header)
          HeaderUtils.attachTopHeader(requireActivity(), this)
        }
        return root
      }
    }
    // Reached when either the Compose view or the scroll view is missing; id names the first one
    // that was not found.
    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
  }

  override fun getCategory(): String = "/finances/loans/single-loan-notifications/details"
  override fun getText2(): CharSequence? = null
  /**
   * This screen reports no URL to analytics.
   */
  override fun getUrl(): String? = null

}
