/*
 * Shows the latest four transactions of one product in a non-collapsible accordion whose main
 * click leads to the full transaction list. onAttach reads the product id from the arguments.
 * onViewCreated configures the accordion, requests the first page through the presenter's service
 * and keeps the subscription in the presenter's pending operations. Results go to showTransactions
 * and failures to showError. The binding exists only between onCreateView and onDestroyView.
 */
package tink.product.ui

import android.animation.LayoutTransition
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics2.Analytics
import app.factories.NumberFormats
import app.tink.model.TransactionResult
import app.tink.queue.TinkOperationQueue
import app.transactions3.SingleAccountTransactionsFragment
import app.ui.binding.AccordionPairBinding
import app.ui.util.resolveThemeResourceId
import bundles.BundleBuilder
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccError
import com.cydalia.ncc.NccSeparator
import com.cydalia.ncc.R as NccResources
import dates.formatDateRange
import java.math.BigDecimal
import mvp.BaseFragment
import mvp.Presenter
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.get

internal class ProductTransactionsFragment : BaseFragment<ProductTransactionsView, TinkOperationQueue>(), ProductTransactionsView {

    private var _binding: AccordionPairBinding? = null
    /**
     * Filled from the arguments in onAttach and also forwarded when navigating to the full list.
     */
    lateinit var productId: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.secondAccordion.title = getString(R.string.Product_Page_Latest_Activity)
        binding.secondAccordion.footer = getString(R.string.G_Show_All)
        // Kept open so the latest activity is always visible.
        binding.secondAccordion.collapsible = false

        // Make sure we animate when new children are added (or removed)
        binding.secondAccordion.layoutTransition = LayoutTransition()
        // Both the accordion and its content container animate rows as they are added or removed.
        binding.secondAccordion.contentContainer.layoutTransition = LayoutTransition()

        val transactionsPresenter = this.presenter
        // Asks for offset 0 and limit 4 with no date bounds, giving the four most recent items;
        // the disposable goes into the presenter's pending operations.
        transactionsPresenter.pendingOperations.add(
                transactionsPresenter.tinkService.getTransactions(
                        productId = productId,
                        offset = 0,
                        limit = 4,
                        fromDate = null,
                        toDate = null
                ).subscribe(
                        { lastTransactions -> showTransactions(lastTransactions) },
                        { throwable -> showError() }
                )
        )

        // Clicking the accordion opens the full transaction list.
        binding.secondAccordion.onMainClickListener = ::navigateToTransactions

        binding.secondAccordion.apply {
            // Spacing on the left, right and bottom of the accordion
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // Medium margin on the left, right and bottom, with none on top.
            val marginMedium = resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_medium)
            params.setMargins(marginMedium, 0, marginMedium, marginMedium)
            layoutParams = params
        }
    }

    /**
     * Logs an analytics event, then replaces the current fragment with
     * SingleAccountTransactionsFragment on the back stack, passing the product id, name and type.
     */
    private fun navigateToTransactions() {
        Analytics.trackEvent("transaction-show-all")
        val fm = requireActivity().supportFragmentManager
        val id = productId
        // A missing name or type is passed on as an empty string.
        val productName = arguments?.getString("tink_product_name").orEmpty()
        val productType = arguments?.getString("tink_product_type").orEmpty()
        val fragment = SingleAccountTransactionsFragment()
        fragment.arguments = BundleBuilder.bundleOf(
                "tink_product_id" to id,
                "tink_product_name" to productName,
                "tink_product_type" to productType)
        FragmentTransactions.replaceFragmentWithBackStack(fm, fragment)
    }

    override fun showTransactions(transactions: TransactionResult) {
        val container = binding.secondAccordion.contentContainer
        // Cleared first so that a repeated result replaces the rows instead of appending to them.
        container.removeAllViews()

        for (tinkTransaction in transactions.transactions) {
            // Separators go only between rows: three transactions give row, separator, row,
            // separator, row, so five children.
            if (container.childCount != 0) {
                container.addView(NccSeparator(requireContext()))
            }

            val context = requireContext()
            val description = tinkTransaction.description
            val dateText = tinkTransaction.transactionDate.formatDateRange()
            val amount = tinkTransaction.amount
            // Only strictly positive amounts use the positive color; zero and negative amounts use
            // the theme's primary text color.
            val amountColor = if (amount > BigDecimal.ZERO) {
                NccResources.color.ncc_positive_text
            } else {
                // The theme attribute is resolved to a resource id so both branches produce an id
                // that getColor accepts.
                requireContext().resolveThemeResourceId(NccResources.attr.ncc_primaryText)
            }
            val formattedAmount = NumberFormats.formatWithSymbol(null, amount)
            val amountText = SpannableStringBuilder()
            amountText.append(formattedAmount)
            // The color span covers the whole formatted amount.
            amountText.setSpan(ForegroundColorSpan(requireContext().getColor(amountColor)), 0, formattedAmount.length, 0)

            container.addView(NccDoubleTextItem.create(
                    context,
                    description,
                    dateText,
                    true,
                    SpannedString(amountText),
                    true))
        }

        // An empty result leaves no children, which hides the accordion.
        if (container.childCount > 0) {
            binding.secondAccordion.visibility = View.VISIBLE
        } else {
            binding.secondAccordion.visibility = View.GONE
        }
    }

    override fun createPresenter(): TinkOperationQueue = TinkOperationQueue(get())

    private val binding: AccordionPairBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * On failure the accordion stays visible and holds a single error row instead of transactions.
     */
    override fun showError() {
        binding.secondAccordion.contentContainer.let { container ->
            container.removeAllViews()
            binding.secondAccordion.visibility = View.VISIBLE
            container.addView(NccError(requireContext(), getString(R.string.Transactions_NotAvailable)))
        }
    }

    override fun hideTransactions() {
        binding.secondAccordion.visibility = View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        productId = (arguments?.getString("tink_extra_product_id")
                ?: throw IllegalArgumentException("Missing product id"))

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AccordionPairBinding.inflate(LayoutInflater.from(context), null, false)
        this._binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so views released in onDestroyView can still reach the binding.
        _binding = null
    }

}
