/*
 * Shows the payments list inside a widget card and acts as the MVP view for a
 * PaymentListPresenter. onCreateView builds the binding by hand, registers a holder type for each
 * item class and attaches the adapter to the RecyclerView. onResume asks the presenter's payment
 * service for payments, if read access is granted. Each show method then replaces the adapter's
 * whole contents with one state: a loading placeholder, payment rows, an empty animation or a
 * single error label. The binding exists only between onCreateView and onDestroyView, and
 * requireBinding throws outside that window.
 */
package app.dispatch8

import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.SingleShotBinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bundles.BundleBuilder
import com.cydalia.ncc.NccEmpty
import com.cydalia.ncc.R as NccResources
import com.cydalia.ncc.SnackbarBuilder
import app.api.ActionHandler
import ui.controls.FilteredDividerDecoration
import app.tracking.store.CallbackHolder
import app.common.features.FeatureFlags
import decoration.DividerFilter
import app.fragment.BaseMvpFragment
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.payment.R as PaymentResources
import nb.features.payment.overview.view.RejectedPaymentsFragment
import nb.features.payment.overview.view.StoppedPaymentsFragment
import nb.features.payment.overview.view.UnconfirmedPaymentsFragment
import nb.features.payment.overview.view.UpcomingPaymentsFragment
import org.koin.android.ext.android.get
import app.analytics.PaymentPermissions
import paymentbindings.PaymentsOverviewBinding
import app.payment.list.DoubleTextHolder
import app.payment.list.EmptyHolder
import app.payment.list.ErrorItemHolder
import app.payment.list.Label
import app.payment.list.PaymentListEntry
import app.payment.list.ShimmerHolder
import app.config.filters.PaymentListPresenter
import app.billing.ConfirmState
import permissions.UserAuthorisationPermissions
import app.ui6.ResourceStringProvider
import data.repo.TransactionRepository
import app.bindings2.ProductWidgetCardBinding

class PaymentsOverviewFragment : BaseMvpFragment<PaymentsOverviewView, PaymentListPresenter>(),
    PaymentsOverviewView {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    private var binding: PaymentsOverviewBinding? = null

    /**
     * Assigned in onCreateView; calling a show method before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paymentsInfoListAdapter: ItemAdapter

    fun requireBinding(): PaymentsOverviewBinding = binding ?: throw IllegalStateException()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent because the root is added to the widget card further down.
        val view =
            inflater.inflate(PaymentResources.layout.payment_list_type_widget, null, false)
        // The binding is built by hand, so a missing child view throws a NullPointerException that
        // names the resource ID.
        val emptyStateLayout = ViewBindings.findChildViewById<NccEmpty>(view, PaymentResources.id.payments_empty)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        PaymentResources.id.payments_empty
                    )
                }"
            )
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, PaymentResources.id.payments_list)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        PaymentResources.id.payments_list
                    )
                }"
            )
        // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
        binding = PaymentsOverviewBinding(view as RelativeLayout, emptyStateLayout, recyclerView)

        presenter.payeeNameResolver = ResourceStringProvider(resources)

        // Each registration pairs an item class with a layout and a holder class, and the adapter
        // matches items to these by class.
        val adapterRegistry = AdapterRegistry()

        adapterRegistry.register(
            PaymentListEntry::class.java,
            PaymentResources.layout.payments_overview_item,
            DoubleTextHolder::class.java
        )

        // EmptyHolder items are drawn with the loading layout through ShimmerHolder; showLoading
        // adds one of these as a placeholder.
        adapterRegistry.register(
            EmptyHolder::class.java,
            PaymentResources.layout.payments_loading_view, ShimmerHolder::class.java
        )
        // Label items get ErrorItemHolder with no layout resource; showErrorItem is the method
        // that adds them.
        adapterRegistry.registerProgrammatic(Label::class.java, ErrorItemHolder::class.java)

        // Only PaymentListEntry rows are clickable, and each click is forwarded to
        // presenter.onPaymentClicked.
        adapterRegistry.setClickListener(PaymentListEntry::class.java, SingleShotBinder<PaymentListEntry> { _, item ->
            presenter.onPaymentClicked(item)
        })

        paymentsInfoListAdapter = ItemAdapter(adapterRegistry)

        // This is the same view inflated above, reached through the binding.
        val eventListView = requireBinding().root

        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        recyclerView.addItemDecoration(
            FilteredDividerDecoration(
                requireContext(),
                UiToolkitResources.drawable.divider_regular,
                DividerFilter(4)
            )
        )
        recyclerView.adapter = paymentsInfoListAdapter

        // The list is shown inside a widget card
        val cardBinding = ProductWidgetCardBinding.inflate(LayoutInflater.from(eventListView.context))
        // The list root goes inside the card, so the fragment's view is the card root, not the
        // RelativeLayout.
        cardBinding.widgetCard.addView(eventListView)

        return cardBinding.root
    }

    override fun onResume() {
        super.onResume()

        // A missing argument bundle or key counts as false.
        val forceRefresh = arguments?.getBoolean("FORCE_REFRESH") ?: false
        // Without read access no load starts and the list keeps whatever it already shows.
        if (PaymentPermissions.hasPaymentsReadAccess(presenter.userAuthorisationPermissions, presenter.variant)) {
            presenter.view.showLoading()
            // The subscription is kept in the presenter's disposables, not held by the fragment.
            val disposable = presenter.paymentService.observePayments(forceRefresh)
                .subscribe(ActionHandler(2, presenter), CallbackHolder(3, presenter))
            presenter.disposables.add(disposable)
        }
        // The flag is removed whether or not a load ran, so only the first resume after it is set
        // forces a refresh.
        arguments?.remove("FORCE_REFRESH")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun showMessageRes(message: Int) {
        // The snackbar is anchored to the fragment's root view, which is the card; create must run
        // before the text is set.
        val snackBar = SnackbarBuilder(view, 0)
        snackBar.create()
        snackBar.setText(message)
        snackBar.show()
    }

    /**
     * Hides the empty state and leaves one EmptyHolder, which is drawn as a shimmer row.
     */
    override fun showLoading() {
        requireBinding().paymentsEmpty.visibility = View.GONE
        paymentsInfoListAdapter.clear()
        paymentsInfoListAdapter.add(EmptyHolder())
        paymentsInfoListAdapter.notifyDataSetChanged()
    }

    /**
     * The list is untyped; each element is drawn by the holder registered for its class in
     * onCreateView.
     */
    override fun showPayments(items: ArrayList<*>) {
        requireBinding().paymentsEmpty.visibility = View.GONE
        paymentsInfoListAdapter.clear()
        paymentsInfoListAdapter.addAll(items)
        paymentsInfoListAdapter.notifyDataSetChanged()
    }

    override fun showListFragment(listType: ConfirmState) {
        val context = context
        val isStateSaved = isStateSaved
        // Skips navigation when the fragment is detached or its state is already saved, because
        // committing a fragment transaction after onSaveInstanceState throws.
        if (context != null && !isStateSaved) {
            // Four ConfirmState values each map to a list fragment; any other value throws
            // IllegalArgumentException.
            val fragment = when (listType) {
                ConfirmState.REJECTED -> RejectedPaymentsFragment()
                ConfirmState.STOPPED -> StoppedPaymentsFragment()
                ConfirmState.UNCONFIRMED -> UnconfirmedPaymentsFragment()
                ConfirmState.UPCOMING -> UpcomingPaymentsFragment()
                else ->
                    throw IllegalArgumentException("Unknown list type $listType")
            }
            fragment.arguments = BundleBuilder.build()
            // The replacement goes through the activity's fragment manager, not this fragment's
            // child manager.
            FragmentTransactions.replaceFragmentAndCommit(
                requireActivity().supportFragmentManager,
                fragment
            )
        }
    }

    /**
     * Empties the list and shows the NccEmpty view with the relax animation, plus a drawable
     * fallback.
     */
    override fun showEmpty() {
        paymentsInfoListAdapter.clear()
        paymentsInfoListAdapter.notifyDataSetChanged()
        requireBinding().paymentsEmpty.apply {
            animationFallbackResource = NccResources.drawable.ncc_relax
            animationSource = NccResources.raw.ncc_relax
            visibility = View.VISIBLE
        }
    }

    /**
     * Clears and hides the empty state first, then inserts a single Label at position 0, so the
     * error is the only row.
     */
    override fun showErrorItem(errorString: String) {
        requireBinding().paymentsEmpty.visibility = View.GONE
        paymentsInfoListAdapter.clear()
        paymentsInfoListAdapter.notifyDataSetChanged()

        paymentsInfoListAdapter.add(Label(errorString))
        paymentsInfoListAdapter.notifyItemInserted(0)
    }

    /**
     * Every dependency of the presenter is resolved from Koin through get<T>().
     */
    override fun createPresenter(): PaymentListPresenter {
        return PaymentListPresenter(
            paymentService = get<TransactionRepository>(),
            variant = get<AppVariant>(),
            userAuthorisationPermissions = get<UserAuthorisationPermissions>(),
            features = get<FeatureFlags>(),
        )
    }
}
