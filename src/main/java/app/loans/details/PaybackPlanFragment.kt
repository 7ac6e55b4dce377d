/*
 * Lists a loan's repayment plan and opens a detail screen for a chosen instalment. onCreateView
 * builds the binding and applies edge-to-edge padding. onViewCreated sets up the app bar and list,
 * then starts the presenter's invoice load. The presenter reports back through the PaybackPlanView
 * methods: wait animation, load error, plan items, or navigation to PayPlanDetailsFragment. The
 * adapter is created once per fragment instance and kept across view recreation, while the binding
 * lives only from onCreateView to onDestroyView.
 */
package app.loans.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.budget.select.ToggleTaskRunnable
import app.common.features.FeatureFlags
import app.fragment.BaseMvpFragment
import app.loan.PayPlan
import app.loans.payment.LoanPayPlansPresenter
import app.loans.payment.PayPlansErrorObserver
import app.loans.payment.PayPlansLoadedObserver
import app.rx.operators2.AdvisorsObservable
import app.ui.padding2.applyFragmentEdgeToEdge
import app.ui.padding2.setupEdgeToEdge
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccError
import mvp.Presenter
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R as UiToolkitResources
import adapter.AdapterRegistry
import adapter.BankHeaderItem
import adapter.ItemException
import adapter.ItemAdapter
import adapter.SingleShotBinder
import app.insights.uncategorized.CallbackDispatcher
import nb.common.uitoolkit.adapter.NbRecyclerAdapter
import adapter.TaggedHeaderFactory
import nb.features.loans.R as LoansResources
import nb.features.loans.databinding.PaybackPlanBinding
import nb.features.products_common.R as ProductsCommonResources
import org.koin.android.ext.android.getKoin
import ui.controls.FilteredDividerDecoration
import androidx.viewbinding.ViewBindings
import app.loan.LoanPayPlan

open class PaybackPlanFragment : BaseMvpFragment<PaybackPlanView, LoanPayPlansPresenter>(), PaybackPlanView, ScreenInfo {

    /**
     * Valid only between onCreateView and onDestroyView. getBinding throws IllegalStateException
     * outside that window.
     */
    @JvmField
    var binding: PaybackPlanBinding? = null

    /**
     * Resolved from Koin at construction and used to gate both edge-to-edge setups.
     */
    val analytics: FeatureFlags = getKoin().get()
    /**
     * Built on first access without synchronisation, so it must be touched only from the main
     * thread. The fragment keeps the instance, and onDestroyView detaches it from the list, so a
     * recreated view reattaches the same adapter with its registrations.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        NbRecyclerAdapter(
            AdapterRegistry().apply {
                registerProgrammatic(BankHeaderItem::class.java, TaggedHeaderFactory::class.java)
                // Each register call ties an item class to a layout and a holder class. An item of
                // an unregistered class has no holder here.
                register(ItemException::class.java, ProductsCommonResources.layout.advisor_info_holder, AdvisorInfoHolder::class.java)
                register(PayPlanPasEvent::class.java, LoansResources.layout.pay_plan_pas_event, LoanPasEventHolder::class.java)
                register(LoanPayPlan::class.java, LoansResources.layout.pay_plan_instalment_item, LoanPayPlanHolder::class.java)
                // An instalment row opens its details, as the plan's list adapter (ScreenActionRunner 5) binds it.
                setClickListener(LoanPayPlan::class.java, SingleShotBinder(CallbackDispatcher(4, this@PaybackPlanFragment)))
                register(Charges::class.java, LoansResources.layout.pay_plan_charges, ChargesHolder::class.java)
                register(TextHolderTitle::class.java, UiToolkitResources.layout.description_header_item, TextHolderLargeTitle::class.java)
                register(PasEventText::class.java, LoansResources.layout.pay_plan_pas_event, PasEventInfoHolder::class.java)
                register(ItemFooter::class.java, ProductsCommonResources.layout.pay_plan_footer, PayPlanFooterHolder::class.java)
            }
        )
    }

    final override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        val appBar = appBarViewModel
        with(appBar) {
            setSubtitleIds(UiToolkitResources.string.Loans_Repayments_Title, 0)
            showBackButton()
        }

        applyFragmentEdgeToEdge(analytics)

        val recyclerView = getBinding().paybackPlanRecyclerview
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The filter returns true only for positions whose bound item is a LoanPayPlanHolder or a
        // LoanPasEventHolder. Unbound positions yield null and return false.
        recyclerView.addItemDecoration(FilteredDividerDecoration(context, UiToolkitResources.drawable.divider_regular) { position -> (recyclerView.findViewHolderForAdapterPosition(position) as? ItemAdapter.ItemViewHolder<*, *>)?.item.let { holder -> holder is LoanPayPlanHolder || holder is LoanPasEventHolder } })
        // With splitting off, a second finger goes to the same child as the first, so two rows
        // cannot be tapped separately at the same moment.
        recyclerView.isMotionEventSplittingEnabled = false

        recyclerView.adapter = adapter

        val loanPayPlansPresenter = presenter as LoanPayPlansPresenter
        with(loanPayPlansPresenter) {
            val args = arguments
            // A missing "extra_loan_id" argument throws IllegalStateException through error().
            // This key differs from the "loan_id" key used by the detail screen.
            loanId = args?.getString("extra_loan_id") ?: error("loanId missing")
            this.view.showWaitAnimation()
            // Clearing first keeps a recreated view from adding a second load's plans onto the
            // first.
            payPlans.clear()
            // The invoice stream for the loan is wrapped with a ToggleTaskRunnable on the
            // presenter. Results go to the loaded observer and failures to the error observer,
            // both bound to this presenter.
            val subscription = AdvisorsObservable(loanService.observeInvoice(loanId), ToggleTaskRunnable(this, 1))
                .subscribe(PayPlansLoadedObserver(this), PayPlansErrorObserver(this))
            // The subscription is stored in the presenter's disposables, so the presenter can
            // dispose it along with its other work.
            disposables.add(subscription)
        }
    }

    final override fun createPresenter(): LoanPayPlansPresenter {
        // Both constructor arguments are resolved from Koin by their parameter types.
        return LoanPayPlansPresenter(getKoin().get(), getKoin().get())
    }

    final override fun getCategory(): String = "/finances/loans/single-loan-next-payment/payback-plan"

    /**
     * Reports the loan id argument, or null when no arguments are set.
     */
    final override fun getUrl() = arguments?.getString("extra_loan_id")

    fun getBinding() = binding ?: throw IllegalStateException()

    final override fun getText2(): CharSequence? = null

    final override fun showWaitAnimation() {
        with(getBinding().paybackPlanWaitAnimation) {
            visibility = android.view.View.VISIBLE
        }
    }

    final override fun hideWaitAnimation() {
        with(getBinding().paybackPlanWaitAnimation) {
            visibility = android.view.View.GONE
        }
    }

    final override fun showLoadError() {
        with(getBinding()) {
            // The list is hidden and the error view shown in its place.
            paybackPlanRecyclerview.visibility = android.view.View.GONE
            paybackPlanLoadError.visibility = android.view.View.VISIBLE
        }
    }

    final override fun showPayPlans(loanPayPlans: ArrayList<*>, displaySeeDetails: Boolean) {
        with(adapter) {
            // Clearing before setItems replaces the previous plan rather than adding to it.
            // displaySeeDetails then toggles the info text below.
            clear()
            setItems(loanPayPlans)
            refresh()
        }
        getBinding().paybackPlanInfo.visibility = if (displaySeeDetails) android.view.View.VISIBLE else android.view.View.GONE
    }

    final override fun openPayPlanDetails(loanId: String, loanPayPlan: PayPlan) {
        // The interaction is tracked on every call, even when the guard below skips navigation.
        Analytics.trackInteraction("open-loan-pay-plan-details", InteractionEvent.ComponentType.BUTTON, null)
        // A transaction starts only while the fragment has an activity and before its state is
        // saved.
        if (activity != null && !isStateSaved) {
            val fragment = PayPlanDetailsFragment()
            val bundle = Bundle()
            // These keys must match the ones PayPlanDetailsFragment.createPresenter reads, or that
            // screen throws when it creates its presenter.
            bundle.putString("loan_id", loanId)
            bundle.putParcelable("extra_loan_pay_plan", loanPayPlan)
            fragment.arguments = bundle
            // Added to the back stack, so back returns to this plan list.
            FragmentTransactions.replaceFragmentWithBackStack(requireActivity().supportFragmentManager, fragment)
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        val view = inflater.inflate(LoansResources.layout.loan_payback_plan, container, false)
        val root = view as CoordinatorLayout
        // id tracks the last lookup so the exception names the missing view. The linear layout and
        // scroll view are checked but not kept in the binding.
        var id = LoansResources.id.payback_plan_info
        val info = ViewBindings.findChildViewById(view, id) as TextView?
        if (info != null) {
            id = LoansResources.id.payback_plan_linear
            if (ViewBindings.findChildViewById(view, id) as LinearLayout? != null) {
                id = LoansResources.id.payback_plan_load_error
                val loadError = ViewBindings.findChildViewById(view, id) as NccError?
                if (loadError != null) {
                    id = LoansResources.id.payback_plan_recyclerview
                    val recyclerView = ViewBindings.findChildViewById(view, id) as RecyclerView?
                    if (recyclerView != null) {
                        id = LoansResources.id.payback_plan_scrollview
                        if (ViewBindings.findChildViewById(view, id) as NestedScrollView? != null) {
                            id = LoansResources.id.payback_plan_wait_animation
                            val waitAnimation = ViewBindings.findChildViewById(view, id) as NccActivityIndicator?
                            if (waitAnimation != null) {
                                binding = PaybackPlanBinding(root, info, loadError, recyclerView, waitAnimation)
                                // Mode 0 adds the left and right insets to the initial padding and
                                // keeps its top and bottom. For example, an initial left padding
                                // of 16 with a left inset of 24 gives 40.
                                getBinding().root.setupEdgeToEdge(analytics, InsetsPaddingListener(0))
                                return getBinding().root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Only the list's references are dropped. The adapter itself stays with the fragment for
        // the next view.
        with(getBinding().paybackPlanRecyclerview) {
            layoutManager = null
            adapter = null
        }
        binding = null
    }
}
