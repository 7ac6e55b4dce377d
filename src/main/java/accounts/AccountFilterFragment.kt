package accounts

import account.details.TransactionFilterPresenter
import accounts.listeners.DateFilterFragment
import accounts.listeners.FilterArguments
import accounts.listeners.TransactionFilterView
import accounts.listeners.TransactionTypeFilterFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import app.deposit.TransactionFilter
import app.deposit.TransactionType
import app.fragment.BaseMvpFragment
import app.ui.callbacks.ActionInvoker
import app.ui.callbacks.ActionRunner
import app.ui.callbacks.SecondaryActionInvoker
import app.ui.callbacks.UiActionInvoker
import app.ui6.ResourceStringProvider
import app.ui6.ViewClickBinder
import faq.model.common.uitoolkit.R as UiToolkitR
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import nb.features.accounts.databinding.AcccountTransactionFilterFragmentBinding

/**
 * The account transaction filter that TransactionFilterActivity hosts: a time period row and an
 * incoming/outgoing row that open their own pickers, "show results" that hands the filter back
 * under "request_filter" / "extra_filter", and "clear all filters".
 */
class AccountFilterFragment : BaseMvpFragment<TransactionFilterView, TransactionFilterPresenter>(), TransactionFilterView {
    private var _binding: AcccountTransactionFilterFragmentBinding? = null

    /** Throws IllegalStateException outside onCreateView..onDestroyView. */
    private val binding: AcccountTransactionFilterFragmentBinding get() = checkNotNull(_binding)

    override fun createPresenter(): TransactionFilterPresenter = TransactionFilterPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.stringProvider = ResourceStringProvider(resources)
        // Saved state comes before arguments, as in the date filter.
        val source = savedInstanceState ?: arguments
        presenter.filter = source?.let { BundleCompat.getParcelable(it, "extra_filter", TransactionFilter::class.java) }
        // The pickers hand their choice back through the shared fragment manager.
        parentFragmentManager.setFragmentResultListener("request_date_filter", this) { _, result ->
            BundleCompat.getParcelable(result, "extra_filter", TransactionFilter::class.java)?.let { presenter.filter = it }
            // Without a view the labels are drawn in onViewCreated.
            if (presenter.isViewAttached) presenter.refreshFilterLabels()
        }
        parentFragmentManager.setFragmentResultListener("request_transaction_type_filter", this) { _, result ->
            val type = FilterArguments.getTransactionTypeFilter(result) as TransactionType?
            if (type != null) {
                presenter.filter?.transactionType = type
            }
            if (presenter.isViewAttached) presenter.refreshFilterLabels()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AcccountTransactionFilterFragmentBinding.inflate(inflater, container, false)
        binding.filterPeriod.primaryText = getString(UiToolkitR.string.Transaction_Search_Time_Period)
        ViewClickBinder.bind(binding.filterPeriod, ActionInvoker(2, this))
        ViewClickBinder.bind(binding.filterTransactionType, SecondaryActionInvoker(4, this))
        ViewClickBinder.bind(binding.showResultsButton, UiActionInvoker(3, this))
        ViewClickBinder.bind(binding.clearFiltersButton, ActionRunner(3, this))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.refreshFilterLabels()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("extra_filter", presenter.filter)
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun setDateRangeText(text: String?) {
        binding.filterPeriod.subText = text
    }

    override fun setFilterLabel(labelResId: Int) {
        binding.filterTransactionType.primaryText = getString(labelResId)
    }

    override fun openSelectPeriod(filter: TransactionFilter?) {
        parentFragmentManager.replaceFragmentAndCommit(
            DateFilterFragment().apply { arguments = bundleOf("extra_filter" to filter) }
        )
    }

    override fun openIncomingAndOutgoing(filter: TransactionFilter?) {
        parentFragmentManager.replaceFragmentAndCommit(
            TransactionTypeFilterFragment().apply {
                arguments = bundleOf("extra_filter_transaction_type" to (filter?.transactionType ?: TransactionType.All))
            }
        )
    }

    override fun showResults(filter: TransactionFilter?) {
        parentFragmentManager.setFragmentResult("request_filter", bundleOf("extra_filter" to filter))
    }
}
