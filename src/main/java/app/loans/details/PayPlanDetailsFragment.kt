/*
 * Shows the details of one instalment in a loan's pay plan. onCreateView inflates the screen,
 * builds both view bindings and swaps in a collapsing header. onViewCreated then wires the list
 * and pushes the summary, items and disclaimer state through the presenter's view. The loan id and
 * PayPlan arrive as fragment arguments and go to PayPlanDetailsPresenter in createPresenter.
 * showSummary writes into the header binding and showDetails into the list adapter, so both
 * bindings and the adapter must exist before that data is pushed. onDestroyView clears both
 * bindings, and getBinding throws after that.
 */
package app.loans.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ScreenInfo
import app.common.features.FeatureFlags
import app.fragment.HeaderOverlapFragment
import app.insights.uncategorized.InsetsPaddingApplier
import app.loan.PayPlan
import app.loans.payment.PayPlanDetailsPresenter
import app.ui.padding2.applyFragmentEdgeToEdge
import app.ui.padding2.setupEdgeToEdge
import com.cydalia.ncc.NccTopHeaderButtonContainer
import compat.BundleParcels
import java.math.BigDecimal
import mvp.Presenter
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R as UiToolkitResources
import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.BankHeaderItem
import adapter.DoubleTextHolder
import adapter.ItemException
import nb.common.uitoolkit.adapter.NbRecyclerAdapter
import adapter.TaggedHeaderFactory
import faq.model.common.uitoolkit.widget.BalanceView
import nb.features.loans.R as LoansResources
import nb.features.loans.databinding.PayPlanDetailsBinding
import nb.features.loans.databinding.PayPlanDetailsHeaderBinding
import nb.features.products_common.R as ProductsCommonResources
import org.koin.android.ext.android.getKoin
import ui.controls.FilteredDividerDecoration
import androidx.viewbinding.ViewBindings
class PayPlanDetailsFragment : HeaderOverlapFragment<PayPlanDetailsView, PayPlanDetailsPresenter>(), PayPlanDetailsView, ScreenInfo {

    /**
     * Set in onCreateView and cleared in onDestroyView. Reads go through getBinding, which throws
     * IllegalStateException while it is null.
     */
    @JvmField
    var binding: PayPlanDetailsBinding? = null
    /**
     * Binding for the header content placed inside the collapsing header container. showSummary
     * throws IllegalStateException while it is null.
     */
    @JvmField
    var headerBinding: PayPlanDetailsHeaderBinding? = null

    /**
     * Resolved from Koin when the fragment is constructed and passed to both edge-to-edge helpers
     * as their feature flag source.
     */
    val analytics: FeatureFlags = getKoin().get()
    /**
     * Resolved from Koin at construction; its only use here is as the third presenter argument.
     */
    val config: AppVariant = getKoin().get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCreateView runs before this and assigns the collapsing container to the helper, so
        // that container is what gets registered here.
        overlapHelper.headerContainer?.let { setHeaderContainer(it, true) }
        appBarViewModel.showBackButton()

        applyFragmentEdgeToEdge(analytics)

        val binding = getBinding()
        val context = requireContext()
        // The filter looks up the holder bound at a position. If none is bound, or it is not an
        // ItemViewHolder, the item is null, null is not a LoanPayPlanHolder, and the filter
        // returns false.
        val decoration = FilteredDividerDecoration(context, UiToolkitResources.drawable.divider_regular) { position ->
            (binding.payPlanRecyclerview.findViewHolderForAdapterPosition(position) as? ItemAdapter.ItemViewHolder<*, *>)?.item.let { holder -> holder is LoanPayPlanHolder }
        }
        with(binding.payPlanRecyclerview) {
            addItemDecoration(decoration)
            layoutManager = LinearLayoutManager(this.context)
            // The adapter must be attached before the presenter block below, because showDetails
            // casts the RecyclerView's adapter to NbRecyclerAdapter.
            adapter = NbRecyclerAdapter(
                AdapterRegistry().apply {
                    registerProgrammatic(BankHeaderItem::class.java, TaggedHeaderFactory::class.java)
                    register(ItemException::class.java, ProductsCommonResources.layout.double_text_small_large_text_only, DoubleTextHolder::class.java)
                }
            )
        }

        // Inside the block, view is the presenter's view reference, so the three calls reach the
        // screen through the presenter.
        val presenter = presenter as PayPlanDetailsPresenter
        with(presenter) {
            val detailsView = this.view
            // The due date is formatted with the default formatter before it reaches the header.
            // This call needs headerBinding from onCreateView.
            detailsView.showSummary(loanId, loanPayPlan.total, DateFormatter.DEFAULT_DATE_FORMATTER.format(loanPayPlan.dueDate))
            detailsView.showDetails(items)
            // The disclaimer shows only when the variant's marketId equals 3; any other value
            // hides it.
            detailsView.setDisclaimerVisible(variant.marketId == 3)
        }
    }

    override fun showDetails(details: List<Any>) {
        // Relies on the NbRecyclerAdapter installed in onViewCreated. Called before that, the cast
        // fails.
        with((getBinding().payPlanRecyclerview.adapter as NbRecyclerAdapter)) {
            setItems(details)
            refresh()
        }
    }

    override fun setDisclaimerVisible(visible: Boolean) {
        // GONE also removes the disclaimer from layout, so no empty gap is left below the list.
        getBinding().disclaimer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun createPresenter(): PayPlanDetailsPresenter {
        // Called once per fragment; the base class keeps the presenter. The arguments "loan_id"
        // and "extra_loan_pay_plan" must match the keys PaybackPlanFragment.openPayPlanDetails
        // puts in the bundle. If either is missing, error() throws IllegalStateException.
        return PayPlanDetailsPresenter(
            arguments?.getString("loan_id") ?: error("loan id plan missing"),
            arguments?.let { BundleParcels.getParcelable(it, "extra_loan_pay_plan", PayPlan::class.java) } ?: error("loan pay plan missing"),
            config
        )
    }

    /**
     * A fixed path is reported through ScreenInfo. getUrl adds the loan id argument, which is null
     * when no arguments are set.
     */
    override fun getCategory(): String = "/finances/loans/single-loan-next-payment/payback-plan/pay-plan-details"

    override fun getUrl() = arguments?.getString("loan_id")

    fun getBinding() = binding ?: throw IllegalStateException()

    override fun getText2(): CharSequence? = null

    override fun showSummary(loanNumber: String, amount: BigDecimal, dueDate: CharSequence) {
        // The title is set only when the helper currently holds a header container; otherwise the
        // call is skipped.
        overlapHelper.headerContainer?.title = loanNumber
        with(headerBinding ?: throw IllegalStateException()) {
            balance.updateBalance(amount)
            this.dueDate.text = dueDate
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LoansResources.layout.loan_pay_plan_details, container, false)
        // id always holds the last id looked up, so the exception at the end names the view that
        // was missing. For example, if the disclaimer is found but the list is not, it reports
        // pay_plan_recyclerview.
        var id = LoansResources.id.disclaimer
        val disclaimer = ViewBindings.findChildViewById(view, id) as TextView?
        if (disclaimer != null) {
            // The root is cast to ScrollView without a check and passed both as the binding's root
            // and as its scrollView field.
            val scrollView = view as ScrollView
            id = LoansResources.id.pay_plan_recyclerview
            val recyclerView = ViewBindings.findChildViewById(view, id) as RecyclerView?
            if (recyclerView != null) {
                binding = PayPlanDetailsBinding(scrollView, disclaimer, scrollView, recyclerView)

                val context = requireContext()

                val headerContainer = NccTopHeaderButtonContainer(context).apply {
                    setImageSource(LoansResources.drawable.thc_accounts_housingloan)
                }

                // The header content is inflated against the current header container before it is replaced.
                val headerView = inflater.inflate(LoansResources.layout.pay_plan_details_header_content, overlapHelper.headerContainer, false)
                // headerId follows the same pattern as id, so a missing due_date view is named
                // through the header view's resources.
                var headerId = LoansResources.id.balance
                val balance = ViewBindings.findChildViewById(headerView, headerId) as BalanceView?
                if (balance != null) {
                    headerId = LoansResources.id.due_date
                    val dueDate = ViewBindings.findChildViewById(headerView, headerId) as TextView?
                    if (dueDate != null) {
                        val headerRoot = headerView as LinearLayout
                        headerBinding = PayPlanDetailsHeaderBinding(headerRoot, balance, dueDate)

                        // This replaces the helper's previous container. Later reads in
                        // onViewCreated and showSummary see this collapsing container.
                        overlapHelper.headerContainer = headerContainer.apply {
                            setContent(headerRoot)
                            collapsing = true
                        }

                        // Insets go to the scroll view through an InsetsPaddingApplier built with
                        // 1, gated by the same feature flags as the fragment.
                        getBinding().scrollView.setupEdgeToEdge(analytics, InsetsPaddingApplier(1))

                        return getBinding().root
                    }
                }
                throw NullPointerException("Missing required view with ID: " + headerView.resources.getResourceName(headerId))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Layout manager and adapter are detached before the binding is dropped. After this,
        // getBinding and showSummary throw until a new view is created.
        with(getBinding().payPlanRecyclerview) {
            layoutManager = null
            adapter = null
        }
        binding = null
        headerBinding = null
    }
}
