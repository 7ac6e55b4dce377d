/*
 * Shows a loan's next payment as a recycler list, built on the base loan details fragment with a
 * FollowingPaymentPresenter. onCreateView inflates the layout and checks that the required views
 * exist. It then stores them in a binding and in the base class fields, and sets the layout
 * manager and adapter before applying edge-to-edge insets. createAdapter maps each item model
 * class to the delegate, or layout and holder, that renders it. The binding exists only between
 * onCreateView and onDestroyView, and onLoanIdChanged opens the payback plan for a given loan id.
 */
package app.loans.details

import accounts.listeners.InsetsPaddingApplier
import adapter.AdapterRegistry
import adapter.BankHeaderItem
import adapter.DoubleTextHolder
import adapter.EmptyStateFactory
import adapter.ItemException
import adapter.LabelItem
import adapter.LinkTextFactory
import adapter.PrimaryTextItem
import adapter.SingleDetailFactory
import adapter.TaggedHeaderFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.Analytics
import app.appbar.AppBarViewModel
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.common.features.FeatureFlags
import app.common.text.TransitionInsetsListener
import app.loan.Loan
import app.loan.items.BackgroundTextItemModel
import app.loan.items.BarChartData
import app.loan.items.BarChartDelegate
import app.loan.items.IconTextItemDelegate
import app.loan.items.StatusDelegate
import app.loan.items.StatusItemModel
import app.loan.items.TextItemDelegate
import app.loan.items.TextItemModel
import app.loans.binding.LoanFollowingPaymentDetailsBinding
import app.loans.payment.FollowingPaymentPresenter
import app.loans3.LoansService
import app.presentation.Presenter
import app.ui.padding2.EdgeToEdge
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccError
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.loans.R as LoansR
import nb.features.products_common.R as ProductsCommonR
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LoanNextPaymentFragment : BaseLoanDetailsFragment<FollowingPaymentPresenter>(),
    ScreenInfo {
    /**
     * Non-null only while the view exists. It is set in onCreateView and cleared in onDestroyView,
     * so the fragment holds no views after they are torn down.
     */
    private var binding: LoanFollowingPaymentDetailsBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);

        val args = getArguments()
        if (args != null) {
            // The back button is opt-in. With no arguments, or with the flag absent or false, the
            // app bar is left unchanged.
            val showBackButton = args.getBoolean("extra_show_back_button", false)
            if (showBackButton) {
                // The app bar view model is scoped to the activity, so these calls change the bar
                // shared across fragments, not one owned by this fragment.
                val presenter = activityViewModel<AppBarViewModel>().value
                presenter.showBackButton()
                presenter.setSubtitleIds(R.string.Loans_List_Heading_NextPayment, 0)
            }
        }
    }

    override fun createPresenter(): FollowingPaymentPresenter {
        // The dependencies come from Koin when the presenter is created; get throws if any of them
        // is not registered.
        var featureFlags = get<FeatureFlags>()
        var appVariant = get<AppVariant>()
        var service = get<LoansService>()
        return FollowingPaymentPresenter(featureFlags, appVariant, service)
    }

    /**
     * The loan id argument serves as this screen's URL. The result is null when there are no
     * arguments or no "loan_id" key.
     */
    override fun getUrl() : String? {
        val arguments = getArguments()
        if (arguments != null) {
            return arguments.getString("loan_id")
        }
        return null
    }

    /**
     * A fixed category path, the same for every loan.
     */
    override fun getCategory() : String? {
        return "/finances/loans/single-loan-next-payment"
    }

    override fun getText2() : CharSequence? {
        return null
    }

    /**
     * The event is tracked before the guard, so it is recorded even when the navigation below is
     * skipped.
     */
    override fun onLoanIdChanged(loanId: String) {
        Analytics.trackInteraction( "open-loan-payback-plan",
            InteractionEvent.ComponentType.BUTTON, null)

        // Skips the transaction when there is no context or the fragment is being removed.
        // requireActivity would throw if the fragment were detached.
        if(context != null && !isRemoving)
        {
            val fragment = PaybackPlanFragment()
            val args = Bundle()
            // PaybackPlanFragment receives the id under "extra_loan_id", a different key from the
            // "loan_id" argument this fragment reads.
            args.putString("extra_loan_id", loanId)
            fragment.setArguments(args)

            // Adding to the back stack lets Back return to this screen.
            FragmentTransactions.replaceFragmentWithBackStack(requireActivity().supportFragmentManager, fragment)
        }
    }

    /**
     * Left empty, so a loan passed in here has no effect on this screen.
     */
    override fun showLoan(loan: Loan?) {
    }

    override fun createAdapter() : AdapterRegistry {
        // This call creates the registry from two model and delegate pairs. The calls below add
        // the remaining mappings to it.
        var registry = TransitionInsetsListener.registerClassPair(
            BankHeaderItem::class.java,
            TaggedHeaderFactory::class.java,
            BackgroundTextItemModel::class.java,
            TextItemDelegate::class.java
        )

        // registerProgrammatic pairs a model class with a delegate only, while register also names
        // a layout resource and holder class.
        registry.registerProgrammatic(StatusItemModel::class.java, StatusDelegate::class.java)
        registry.registerProgrammatic(LabelItem::class.java, SingleDetailFactory::class.java)
        registry.register(ItemException::class.java, ProductsCommonR.layout.double_text_small_large_text_only, DoubleTextHolder::class.java)
        registry.register(BarChartData::class.java, LoansR.layout.loan_following_payment, BarChartDelegate::class.java)
        registry.registerProgrammatic(TextItemModel::class.java, IconTextItemDelegate::class.java)
        // Int is registered by its boxed class because list items are objects, so an Int item is
        // rendered by EmptyStateFactory.
        registry.registerProgrammatic(Int::class.javaObjectType, EmptyStateFactory::class.java)
        registry.registerProgrammatic(PrimaryTextItem::class.java, LinkTextFactory::class.java)

        // TextItemModel rows also get a binder that holds this fragment.
        registry.setBinder(TextItemModel::class.java, LoanItemBinder(this))
        return registry
    }

     override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(LoansR.layout.loan_following_payment_details,  container,  false);

        // Find all views
        val errorView = rootView.findViewById<NccError>(LoansR.id.details_errorview)
        val recyclerView = rootView.findViewById<RecyclerView>(LoansR.id.details_recyclerview)
        val progressView = rootView.findViewById<NccActivityIndicator>(LoansR.id.details_waitanimation)
        val linearLayout = rootView.findViewById<LinearLayout>(LoansR.id.loan_following_payment_details_linear_layout)
        // The root is cast without a check, so a layout whose root is not a NestedScrollView
        // throws ClassCastException before the checks below.
        val scrollView = rootView as NestedScrollView
        val loanRepaymentsLink = rootView.findViewById<NccDoubleTextItem?>(LoansR.id.loan_repayments_link)
        val loanTransactionsLink = rootView.findViewById<NccDoubleTextItem?>(LoansR.id.loan_transactions_link)

        // Init binding with all non-null views, throw if views cannot be found
        if (errorView == null
            || recyclerView == null
            || progressView == null
            || linearLayout == null
            || loanRepaymentsLink == null
            || loanTransactionsLink == null) {
            // Report the first view that could not be found
            val missingId = when {
                // The branches follow the same order as the check above, so only the first missing
                // view is named. If both the progress view and a link are missing, the progress
                // view's id is reported.
                errorView == null -> LoansR.id.details_errorview
                recyclerView == null -> LoansR.id.details_recyclerview
                progressView == null -> LoansR.id.details_waitanimation
                linearLayout == null -> LoansR.id.loan_following_payment_details_linear_layout
                loanRepaymentsLink == null -> LoansR.id.loan_repayments_link
                else -> LoansR.id.loan_transactions_link
            }
            // The resource name of the missing id goes into the message, which makes a layout
            // mismatch easy to trace.
            throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                .getResourceName(missingId))
        }

        // The scroll view fills both the root slot and the scrollView slot of the binding.
        this.binding = LoanFollowingPaymentDetailsBinding(
            scrollView,
            errorView,
            recyclerView,
            progressView,
            scrollView
        )

        // Adjust super classes view variables
        this.progressView = progressView
        this.errorView = errorView
        this.recyclerView = recyclerView

        // Configure recycler view
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // The tag is the class's simple name, "LoanNextPaymentFragment".
        recyclerView.tag = LoanNextPaymentFragment::class.java.simpleName

        // Setup edge to edge for this view
        val currentBinding = binding ?: throw IllegalStateException()
        // Insets are applied to the scroll view, which is the layout root, through
        // InsetsPaddingApplier.
        EdgeToEdge.setupEdgeToEdge(currentBinding.scrollView, features) { v, insets, padding -> InsetsPaddingApplier(1)(v, insets, padding) as Boolean }

        // Returns the same root view that was inflated, reached through the binding.
        return currentBinding.root
    }

    /**
     * super runs first, then the binding is dropped so that no view references outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Null binding when view is destroyed
        binding = null
    }
}
