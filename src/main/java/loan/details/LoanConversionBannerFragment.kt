/*
 * Shows a loan conversion banner card for the loan named by the "loan_id" argument. onAttach reads
 * the id, and onCreateView builds a hidden card holding the status view. onViewCreated then
 * registers two loan requests in the presenter's pendingRequests: one over the LOAN product list
 * matched against loanId, one built from loansService.getLoan. As the LoanConversionBannerView,
 * showBanner fills and reveals the card, hideBanner hides it and openWebApp starts the micro web
 * apps activity. showBanner needs onCreateView to have run first.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package loan.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.fragment.BaseMvpFragment
import app.bindings2.ProductWidgetCardBinding
import app.payments.accounts.ProductCategory
import app.product.ProductService
import app.loans3.LoanConversionService
import app.loans3.LoansService
import app.common.features.MicroWebAppsUrlFactory
import app.ui6.BaseView
import app.ui6.FragmentType
import app.ui6.Presenter
import app.ui6.ResourceStringProvider
import loan.ui.LoanConversionPresenter
import com.cydalia.ncc.NccStatus
import nb.common.config.AppVariant
import nb.features.loans.R
import org.koin.android.ext.android.getKoinScope
import org.koin.core.scope.Scope

internal class LoanConversionBannerFragment : BaseMvpFragment<LoanConversionBannerView, LoanConversionPresenter>(), LoanConversionBannerView {

    private lateinit var loanId: String
    private var bannerHolder: BannerHolder? = null
    /**
     * Resolved from the Koin scope when the fragment is constructed; used only to pass
     * variantStr() on CTA clicks.
     */
    val config: AppVariant = getKoinScope().get()

    override fun createPresenter(): LoanConversionPresenter {
        val koinScope: Scope = getKoinScope()
        val productService: ProductService = koinScope.get()
        val loansService: LoansService = koinScope.get()
        val loanConversionService: LoanConversionService = koinScope.get()
        val microWebAppsUrlFactory: MicroWebAppsUrlFactory = koinScope.get()

        return LoanConversionPresenter(
            productService = productService,
            loansService = loansService,
            loanConversionService = loanConversionService,
            microWebAppsUrlFactory = microWebAppsUrlFactory
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing argument throws here, before onViewCreated reads the lateinit loanId.
        loanId = arguments?.getString("loan_id") ?: throw IllegalArgumentException("Missing product id")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (presenter as LoanConversionPresenter).run {
            // Set before any request is added, giving the presenter access to string resources.
            stringProvider = ResourceStringProvider(resources)
            pendingRequests.add(
                productService.products(ProductCategory.LOAN, false)
                    .h { it.products }
                    .k { it.id == loanId }
                    .m()
                    .l({ onLoanProductLoaded(it, loanId) }, { })
            )
            pendingRequests.add(
                S8.w_2(loansService.getLoan(loanId), E8.b_2.a())
                    .l({ onLoanLoaded(it) }, { })
            )
        }
    }

    override fun showBanner(titleText: String, subTitleText: String, ctaText: String) {
        // Throws IllegalStateException if called before onCreateView created the holder.
        val holder: BannerHolder = bannerHolder ?: throw IllegalStateException()

        holder.status.apply {
            setTitle(titleText)
            setText(subTitleText)
            setCtaText(ctaText)
            setCtaToExternalApp(false)
            onCtaClicked = { presenter.onConversionBannerClicked(config.variantStr()) }
        }

        // The root starts invisible, so the card appears only after a banner has been filled.
        view?.isVisible = true
    }

    override fun hideBanner() {
        view?.isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent so it can be added to widgetCard below.
        val status = LayoutInflater.from(context).inflate(R.layout.loan_conversion_banner, null, false) as NccStatus
        // The same status view serves as both root and status.
        bannerHolder = BannerHolder(status, status)

        return ProductWidgetCardBinding.inflate(LayoutInflater.from(status.context)).apply {
            widgetCard.addView(/* child = */ status)
        }.root.apply {
            isVisible = false
        }
    }

    override fun openWebApp(url: String) {
        // Does nothing when the fragment has no context.
        context?.run {
            val intent = Intent(this, FragmentType.MICRO_WEBAPPS_ACTIVITY.activityClass()).apply {
                putExtras(
                    Bundle().apply {
                        // All extras are strings, fullscreen included as the text "true".
                        putString("baseurl", url)
                        putString("fullscreen", "true")
                    }
                )
            }
            startActivity(intent)
        }
    }
}

/** The banner's views: the card content [root] and the status view that shows the banner. */
private class BannerHolder(val root: View, val status: NccStatus)
