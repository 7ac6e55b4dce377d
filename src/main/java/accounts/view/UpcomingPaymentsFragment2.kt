/*
 * Renders an account's upcoming-payments summary widget and opens the full upcoming-payments
 * screen on click. The account id comes from the arguments in onAttach. Each onResume hides the
 * widget and asks the presenter for that account's payments. showUpcomingPayments and showError
 * are the view callbacks that make the widget visible again, with either the content or the error
 * view. The AppVariant configuration goes to the presenter and also decides whether a currency
 * code is shown.
 */
package accounts.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import androidx.core.os.bundleOf
import app.accounts.UpcomingPaymentsViewModel
import app.analytics2.Analytics
import app.factories.NumberFormats
import app.loan.invoice.UpcomingPayments
import app.products.CurrencyUtils
import app.ui6.FragmentType
import app.ui6.ViewClickBinder
import data.repo.SummaryRepository
import databinding.UpcomingPaymentsBinding
import mvp.BaseFragment
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import nb.common.format.DateRangeFormat
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import faq.model.common.uitoolkit.widget.BalanceView
import nb.features.accounts.R
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import faq.model.common.uitoolkit.R as UiToolkitR

class UpcomingPaymentsFragment2 : BaseFragment<UpcomingPaymentsView, UpcomingPaymentsViewModel>(), UpcomingPaymentsView {
    private val viewModel: SummaryRepository by inject()
    /**
     * Resolved from Koin when the fragment is constructed, unlike viewModel, which is injected
     * lazily.
     */
    private val configuration = get<AppVariant>()

    private var binding: UpcomingPaymentsBinding? = null
    lateinit var accountId: String

    override fun createPresenter() = UpcomingPaymentsViewModel(viewModel, configuration, get())

    /**
     * Throws outside the span from onCreateView to onDestroyView.
     */
    fun requireBinding(): UpcomingPaymentsBinding = binding ?: throw IllegalStateException()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        accountId = arguments
            ?.getString("PRODUCT_KEY") ?: throw IllegalArgumentException("Missing product id")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Inflates without a parent and binds the result, so binding is set before onViewCreated reads
     * it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        LayoutInflater.from(context).inflate(R.layout.account_upcoming_payments_widget, null, false)
            .run {
                binding = UpcomingPaymentsBinding.bind(this)
                requireBinding().root
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewClickBinder.bind(requireBinding().contentView) {
            onUpcomingPaymentsClicked(accountId)
        }
    }

    override fun onResume() {
        super.onResume()

        // Hidden on every resume so old content is not shown while the new request runs.
        requireBinding().upcomingPaymentsWidget.visibility = View.GONE
        (presenter as UpcomingPaymentsViewModel).getUpcomingPayments(accountId)
    }

    override fun showUpcomingPayments(upcomingPayments: UpcomingPayments) {
        val binding = requireBinding()

        // Count plus plural label: totalCount 3 gives the formatted 3 followed by the plural form
        // chosen for 3. Without a context, the label part is empty.
        binding.upcomingPaymentNumber.setPrimaryText(
            upcomingPayments.totalCount.let { size ->

                "${NumberFormats.formatInteger(size)} ${context?.resources?.getQuantityString(UiToolkitR.plurals.Transactions_UpcomingPayments_link, size) ?: ""}"
            })
        // A single date when start and end are the same day, a range when they differ, and nothing
        // if either date is missing.
        binding.upcomingPaymentNumber.setSecondaryText(
            if (upcomingPayments.startDate != null && upcomingPayments.endDate != null) {
                if (upcomingPayments.startDate!!.isEqual(upcomingPayments.endDate)) {
                    DateFormatter.getInstance().formatDate(upcomingPayments.startDate!!, false)
                } else {
                    DateRangeFormat.formatRange(upcomingPayments.startDate!!, upcomingPayments.endDate!!)
                }
            } else {
                ""
            })
        requireBinding().upcomingPaymentTable.removeAllViews()

        val totalsSize = upcomingPayments.totals.size
        for (entry in upcomingPayments.totals.entries) {
            val value = entry.value
            // The code is dropped only when there is exactly one total and it is in the default
            // currency: {default: 100} uses updateBalance, while {default: 100, other: 50} renders
            // both totals with their codes.
            val currency: String? =
                if (totalsSize == 1 && CurrencyUtils.isDefaultCurrency(entry.key, configuration)) null else entry.key

            // Inflating with the table as root attaches the row and returns the table, so the new
            // row is then fetched as the table's last child.
            View.inflate(context, R.layout.upcoming_payment_total_row, requireBinding().upcomingPaymentTable)

            (requireBinding().upcomingPaymentTable.getChildAt(requireBinding().upcomingPaymentTable.childCount - 1) as TableRow)
                .let {
                    val balanceView = it.findViewById<BalanceView>(R.id.primary_value)

                    if (currency != null) {
                        balanceView.renderBalance(currency, value, false)
                    } else {
                        //uses default presentation for balance
                        balanceView.updateBalance(value)
                    }
                }
        }

        with(binding) {
            upcomingPaymentsWidget.visibility = View.VISIBLE
            contentView.visibility = View.VISIBLE
            errorView.visibility = View.GONE
        }
    }

    override fun showError() {
        with(requireBinding()) {
            upcomingPaymentsWidget.visibility = View.VISIBLE
            errorView.visibility = View.VISIBLE
            contentView.visibility = View.GONE
        }
    }

    override fun onUpcomingPaymentsClicked(productId: String) {
        // Does nothing once the fragment's state has been saved, so no transaction or analytics
        // event is issued then. The new screen receives accountId under "EXTRA_FROM_ACCOUNT".
        if (!isStateSaved) {
            Analytics.trackEvent("Upcoming-Payments")
            val fragment = FragmentType.UPCOMING_PAYMENTS_FRAGMENT.newInstance()
            fragment.arguments = bundleOf("EXTRA_FROM_ACCOUNT" to accountId)
            requireActivity().supportFragmentManager.replaceFragmentAndCommit(fragment)
        }
    }
}
