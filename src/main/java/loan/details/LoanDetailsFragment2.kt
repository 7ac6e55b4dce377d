/*
 * Presents a single loan's balances through ProductBalancesFragment, using a ProductListPresenter
 * built from the Koin ProductService. onAttach takes loanId from the "loan_id" argument.
 * onViewCreated then adds a LOAN product request, matched against that id, to the presenter's
 * subscriptions. Inside the presenter's run block the unavailable handler is called through
 * this@LoanDetailsFragment2, because this there is the presenter. showContentUnavailable builds
 * the warning text and shows the warning view.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package loan.details

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import accounts.listeners.DateFilterAction
import app.portfolio.LinkClickSpan
import app.ui6.Presenter
import app.finance.EventHandler
import app.ui6.ResourceStringProvider
import app.payments.accounts.ProductCategory
import app.product.ProductService
import loan.ui.ProductListPresenter
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import products.view.ProductBalancesFragment
import products.view.ProductBalancesView

internal class LoanDetailsFragment2 : ProductBalancesFragment<ProductBalancesView, ProductListPresenter>(), ProductBalancesView {

    private lateinit var loanId: String
    /**
     * Injected lazily and only read when the unavailable warning is built.
     */
    private val config by inject<AppVariant>()

    override fun createPresenter(): ProductListPresenter {
        val productService = getKoinScope().get<ProductService>()
        val stringProvider = ResourceStringProvider(resources)
        return ProductListPresenter(
            productService = productService,
            stringProvider = stringProvider
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalArgumentException when the argument is missing; loanId must be set before
        // onViewCreated.
        loanId = arguments?.getString("loan_id") ?: throw IllegalArgumentException("Missing product id")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (presenter as ProductListPresenter).run {
            // Only the product whose id equals loanId is presented. On failure the unavailable
            // warning is shown.
            subscriptions.add(
                productService.products(ProductCategory.LOAN, false)
                    .h { it.products }
                    .k { it.id == loanId }
                    .m()
                    .l(EventHandler(6, this), { this@LoanDetailsFragment2.showContentUnavailable() })
            )
        }
    }

    override fun showContentUnavailable() {
        val stringProvider = ResourceStringProvider(resources)
        val variant = config.variant()
        val context = requireContext()
        // The span is built for every variant but is attached only when the link is added.
        val linkSpan = LinkClickSpan(DateFilterAction(2, this@LoanDetailsFragment2, stringProvider), context)
        val text = SpannableStringBuilder()
            .append(ContextCompat.getString(context, R.string.Loans_Details_Unhealthy_LoanStatus_BodyText_CydaliaFinance))
        // Variant 1 gets the body text plus the clickable link; any other variant, say 2, gets
        // only the body text.
        if (variant == 1) {
            val link = SpannableString(
                ContextCompat.getString(context, R.string.Loans_Details_Unhealthy_LoanStatus_LinkText_CydaliaFinance)
            )
            // The span covers the whole link text.
            link.setSpan(linkSpan, 0, link.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            text.append(link)
        }

        views.warningText.text = text
        // Without LinkMovementMethod the TextView would not route touches to the link span.
        views.warningText.movementMethod = LinkMovementMethod.getInstance()
        views.warning.isVisible = true
    }
}
