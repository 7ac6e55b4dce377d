package loan.ui

import app.analytics2.AnalyticsTracker
import app.common.features.FeatureFlags
import app.loans3.LoansService
import app.mvp.BasePresenter
import app.payments.accounts.Product
import app.product.ProductService
import io.reactivex.rxjava3.disposables.Disposable
import loan.details.LoanOverviewView
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.R as UiToolkitResources
import products.view.ProductButtonItem

class LoanDetailsPresenter(
    val features: FeatureFlags,
    val variant: AppVariant,
    val productService: ProductService,
    val loansService: LoansService
) : BasePresenter<LoanOverviewView>() {
    val subscriptions: MutableSet<Disposable> = LinkedHashSet<Disposable>()
    var loan: Product? = null
    var invoiceSettings: app.loan.Loan? = null

    override fun reset() {
        super.reset()
        subscriptions.clear()
    }

    /** The loan product was loaded: the buttons are built again. */
    fun presentProduct(product: Product) {
        loan = product
        buildItems(this)
    }

    /** The loan's own data (with its e-invoice options) was loaded: the buttons are built again. */
    fun presentLoan(loan: app.loan.Loan) {
        invoiceSettings = loan
        buildItems(this)
    }

    /**
     * Records the analytics event before opening the payment overview, where the e-invoices are;
     * the cast throws if view is not a LoanOverviewView.
     */
    private fun onSeeInvoicesClicked() {
        AnalyticsTracker.trackEvent("loan-see-invoices")
        (view as LoanOverviewView).openPaymentOverview()
    }

    companion object {
        @JvmStatic
        fun buildItems(presenter: LoanDetailsPresenter) {
            val view = presenter.view as LoanOverviewView
            val items: ArrayList<ProductButtonItem> = ArrayList<ProductButtonItem>()

            // Conditionally add the "See E-Invoice" button based on the app variant and the e-invoice options
            val settings = presenter.invoiceSettings
            if (settings != null) {
                val variant = presenter.variant
                if (variant.id == 2) {
                    // Check if the OUTGOING_PAYMENT option is available in the E-invoice settings
                    val options = settings.options
                    // Null options are treated the same as options without OUTGOING_PAYMENT.
                    if (options != null && options.contains(app.loan.Loan.Option.OUTGOING_PAYMENT)) {
                        // The bound reference ties the click to this presenter and its current
                        // view.
                        val eInvoiceButton: ProductButtonItem = ProductButtonItem(
                            R.string.Loans_Details_Outstanding_Invoices_See_EInvoice,
                            UiToolkitResources.drawable.ic_e_invoice,
                            presenter::onSeeInvoicesClicked
                        )
                        items.add(eInvoiceButton)
                    }
                }
            }
            view.setButtons(items)
        }
    }
}
