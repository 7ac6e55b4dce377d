/*
 * Shows a card with one product's amount, an amount label and its number, switching between
 * loading, content and error states. onAttach reads the product id from the arguments, and
 * onCreateView inflates the summary layout into a widget card. onViewCreated starts in the loading
 * state, then looks up the product through the presenter's service and subscribes success and
 * error handlers built around the presenter. showProduct fills the card according to the product's
 * category, and showError shows only the error view. The binding exists only between onCreateView
 * and onDestroyView.
 */
package tink.product.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bank.logo.ProductHelpers
import app.bindings2.ProductWidgetCardBinding
import app.factories.NumberFormats
import app.factories.formatOrDefault
import app.product2.TinkProduct
import app.product2.TinkProductCategory
import app.tink.queue.TinkRequestQueue as TinkProductRepository
import app.ui.binding.ProductSummaryBinding
import app.welleza.summary.DisputeActionCallback
import app.accounts.CallbackHandler2
import io.reactivex.rxjava3.internal.operators.observable.ObservableSingleMaybe as AccountFlow
import io.reactivex.rxjava3.internal.functions.Functions as ErrorConsumer
import app.cards.CallbackHandler
import java.math.BigDecimal
import mvp.BaseFragment
import mvp.Presenter
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmResources
import io.reactivex.rxjava3.internal.operators.maybe.MaybeCallbackObserver as SingleObserver
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * a summary card that shows basics like account number, available amount etc.
 */
internal class ProductSummaryFragment : BaseFragment<ProductSummaryView, TinkProductRepository>(), ProductSummaryView {

    /**
     * Backing field for binding; null before onCreateView and after onDestroyView.
     */
    private var _binding: ProductSummaryBinding? = null
    private val config: AppVariant by inject()
    /**
     * Set in onAttach, so it is ready before onViewCreated uses it.
     */
    private lateinit var productId: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts in the loading state until showProduct or showError switches it.
        binding.content.visibility = View.GONE
        binding.loadingView.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE

        val summaryPresenter = this.presenter as TinkProductRepository
        // Searches the presenter's service for the product matching productId.
        val productSource = ProductHelpers.findProduct(summaryPresenter.tinkService, DisputeActionCallback(10, productId))
        // Turns the search into a Maybe: one item succeeds, no item completes empty, and more than
        // one item is an error.
        val productQuery = AccountFlow(productSource)
        // The completion action does nothing, so if no product is found the loading view stays
        // visible.
        val observer = SingleObserver(
                CallbackHandler(11, summaryPresenter),
                CallbackHandler2(13, summaryPresenter),
                ErrorConsumer.EMPTY_ACTION
        )
        productQuery.subscribe(observer)
        // Storing the observer in the presenter's composite disposable lets it be disposed
        // together with the presenter's other subscriptions.
        summaryPresenter.compositeDisposable.add(observer)
    }

    override fun showProduct(tinkProduct: TinkProduct) {

        when (tinkProduct.category) {
            TinkProductCategory.ACCOUNT -> {
                binding.availableOrLeftAmount.text = NumberFormats.formatAmount(2, null, tinkProduct.balance)
                // Zero counts as available: a balance of 0 shows the Available label and -5 shows
                // the Overdraft label.
                if (tinkProduct.balance >= BigDecimal.ZERO) {
                    binding.availableOrLeftAmountText.text = getString(R.string.G_Available)
                } else {
                    binding.availableOrLeftAmountText.text = getString(R.string.G_Overdraft)
                }
                binding.number.text = tinkProduct.displayNumber
                binding.numberDesc.text = getString(R.string.G_AccountNumber)
                // Tapping the number shares a message containing the account name and number.
                binding.numberFrame.setOnClickListener {
                    share(getString(R.string.Account_ShareMessage, tinkProduct.name, tinkProduct.displayNumber))
                }
                binding.copyIcon.visibility = View.VISIBLE
            }
            TinkProductCategory.CARD -> {
                binding.availableOrLeftAmount.text = NumberFormats.formatAmount(2, null, tinkProduct.balance)
                // Cards show only the amount, with no label below it.
                binding.availableOrLeftAmountText.visibility = View.GONE
                binding.number.text = tinkProduct.displayNumber
                binding.numberDesc.text = getString(R.string.G_CardNumber)
                binding.copyIcon.visibility = View.GONE
            }
            TinkProductCategory.LOAN -> {
                // The loan amount comes from getBalanceFor with the injected app variant, and
                // formatOrDefault formats it.
                binding.availableOrLeftAmount.text = tinkProduct.getBalanceFor(config).formatOrDefault()
                binding.availableOrLeftAmountText.visibility = View.GONE
                binding.number.text = tinkProduct.displayNumber
                binding.numberDesc.text = getString(R.string.Loans_LoanNumber)
                binding.numberFrame.setOnClickListener {
                    share(getString(R.string.Loans_LoanNumberDescription_AndroidCopy, tinkProduct.name, tinkProduct.displayNumber))
                }
                binding.copyIcon.visibility = View.VISIBLE
            }
            else -> {
                // Only ACCOUNT, CARD and LOAN products can be shown; any other category throws.
                throw IllegalStateException("Unsupported category!")
            }
        }

        // Reached only after a supported category has been filled in.
        binding.content.visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE
        binding.errorView.visibility = View.GONE
    }

    override fun createPresenter(): TinkProductRepository = TinkProductRepository(get())

    /**
     * Throws when used outside the onCreateView to onDestroyView window.
     */
    private val binding: ProductSummaryBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Sends the text as plain text through the system chooser so the user picks the receiving app.
     */
    fun share(text: String) {
        val intent = Intent()
        intent.action = android.content.Intent.ACTION_SEND
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text)
        intent.type = "text/plain"

        val chooser = Intent.createChooser(intent, "")
        startActivity(chooser)
    }

    override fun showError() {
        binding.content.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing product id fails at attach time, before any view is created.
        productId = (arguments?.getString("tink_extra_product_id")
                ?: throw IllegalArgumentException("Missing product id"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The summary layout is inflated with no parent and then added to the card, whose root
        // becomes the fragment's view.
        _binding = ProductSummaryBinding.bind(
                LayoutInflater.from(requireContext()).inflate(PfmResources.layout.tink_product_summary_widget, null, false))
        // insert binding in card
        return ProductWidgetCardBinding.inflate(LayoutInflater.from(binding.root.context)).also {
            it.widgetCard.addView(binding.root)
        }.root
    }

    override fun onDestroyView() {
        // Cleared before super so no binding outlives the view.
        _binding = null
        super.onDestroyView()
    }

}
