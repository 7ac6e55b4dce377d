/*
 * Shows a loan's details as a vertical list, with subclasses supplying the item types through
 * createAdapter. onCreate builds the adapter and layout manager, onCreateView attaches them to the
 * inflated list, and onDestroyView detaches them again, so both objects outlive any one view.
 * onViewCreated starts the load when the arguments hold a "loan_id". The presenter then answers
 * through the LoanDetailsView methods: setLoading, showDetails, showError and openDocument.
 */
package app.loans.details

import B0.q0_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterRegistry
import adapter.ItemAdapter
import app.bindings2.ProductDetailsFragmentBinding
import app.common.features.FeatureFlags
import app.fragment.BaseMvpFragment
import app.loan.Loan
import app.loans.payment.BaseLoanPresenter
import app.ui6.ResourceStringProvider
import app.ui.padding2.applyFragmentEdgeToEdge
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccError
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.PdfViewerFragment

abstract class BaseLoanDetailsFragment<P : BaseLoanPresenter> : BaseMvpFragment<LoanDetailsView, P>(), LoanDetailsView {
    protected var adapter: ItemAdapter? = null
    protected var progressView: NccActivityIndicator? = null
    protected var layoutManager: LinearLayoutManager? = null
    protected var errorView: NccError? = null
    protected var recyclerView: RecyclerView? = null
    /**
     * Resolved once, when the fragment object is constructed, and read by applyFragmentEdgeToEdge
     * at the end of onViewCreated.
     */
    val features: FeatureFlags = q0_2.b(this).b(FeatureFlags::class, null, null) as FeatureFlags

    /**
     * Relies on onCreate having run first: the adapter and layoutManager fields are assigned there
     * and only attached here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ProductDetailsFragmentBinding = ProductDetailsFragmentBinding.inflate(inflater, container)
        progressView = binding.activityIndicator
        errorView = binding.error
        val list: RecyclerView = binding.recyclerView
        list.setTag(list.javaClass.simpleName)
        // Tells the RecyclerView that its own size does not change when the adapter's content
        // changes.
        list.setHasFixedSize(true)
        list.setLayoutManager(layoutManager)
        list.setAdapter(adapter)
        recyclerView = list
        return binding.root
    }

    /**
     * A LinearLayoutManager can be attached to only one RecyclerView at a time. Detaching it here
     * lets the same instance be set on the new list when the view is recreated.
     */
    override fun onDestroyView() {
        val list = recyclerView
        if (list != null) {
            list.setLayoutManager(null)
            list.setAdapter(null)
        }
        recyclerView = null
        errorView = null
        progressView = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ItemAdapter(createAdapter())
        val manager = LinearLayoutManager(requireContext())
        manager.orientation = RecyclerView.VERTICAL
        layoutManager = manager
    }

    /**
     * Replaces the current fragment with a PDF viewer for the URL. The file name is the title plus
     * ".pdf", so a title of "Terms" gives "Terms.pdf".
     */
    override fun openDocument(url: String, title: String) {
        FragmentTransactions.replaceFragmentAndCommit(requireActivity().supportFragmentManager, PdfViewerFragment.Factory.newInstance(url, title, "$title.pdf", true))
    }

    override fun setLoading(loading: Boolean) {
        // The list is emptied only when loading starts, so stale items never show under the
        // spinner. Passing false only hides the spinner and leaves the items as they are.
        if (loading) {
            adapter?.setItems(emptyList<Any>())
            adapter?.notifyDataSetChanged()
        }
        progressView?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showError() {
        // The list is left unchanged here; the error view is hidden again only when showDetails
        // runs.
        errorView?.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before the load below is subscribed, so the provider is already set when the
        // presenter's result handlers run.
        presenter.stringProvider = ResourceStringProvider(resources)
        val args = arguments
        if (args != null) {
            val loanId = args.getString("loan_id")
            // With no arguments or no "loan_id", no load is started and the spinner keeps whatever
            // state it had.
            if (loanId != null) {
                // Start loading the details of the loan passed in the arguments
                val loanPresenter = presenter
                loanPresenter.getView().setLoading(true)
                // The id is stored on the presenter before subscribing, so it is set before any
                // result arrives.
                loanPresenter.loanId = loanId
                val disposable = (loanPresenter.loanService.observeLoan(loanId) as F8.n_2<Loan>).l({ details -> loanPresenter.onDetailsLoaded(details) }, { error -> loanPresenter.onDetailsFailed(error) })
                // The subscription is added to the presenter's disposables rather than held by the
                // fragment.
                loanPresenter.disposables.b(disposable)
            }
        }
        applyFragmentEdgeToEdge(features)
    }

    /**
     * Called once per fragment instance, in onCreate; the registry it returns is wrapped in
     * ItemAdapter.
     */
    abstract fun createAdapter(): AdapterRegistry

    override fun onLoanIdChanged(loanId: String) {}
    /**
     * Replaces every item, redraws the whole list and hides any error shown earlier.
     */
    override fun showDetails(itemList: ArrayList<Any>) {
        val items = itemList.size
        adapter?.setItems(itemList)
        adapter?.notifyDataSetChanged()
        errorView?.visibility = View.GONE
    }

}
