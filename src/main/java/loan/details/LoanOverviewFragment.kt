/*
 * Shows a loan's product buttons and details through a LoanDetailsPresenter, imported here under
 * the name LoanOverviewPresenter. After onAttach reads loanId, onViewCreated always subscribes to
 * the LOAN product list for presentProduct. It may then also subscribe to getLoan for presentLoan.
 * openPaymentOverview navigates to the payment overview screen.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package loan.details

import android.content.Context
import android.os.Bundle
import android.view.View
import app.common.features.FeatureFlags
import app.loans3.LoansService
import app.product.ProductService
import app.payments.accounts.ProductCategory
import app.portfolio.LoanRules
import app.ui6.FragmentType
import app.ui6.Presenter
import loan.ui.LoanDetailsPresenter as LoanOverviewPresenter
import nb.common.config.FeatureFlag
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import org.koin.android.ext.android.getKoinScope
import products.view.ProductButtonsFragment

internal class LoanOverviewFragment : ProductButtonsFragment<LoanOverviewView, LoanOverviewPresenter>(), LoanOverviewView {

    private lateinit var loanId: String

    /**
     * Arguments are positional (FeatureFlags, AppVariant, ProductService, LoansService), each
     * fetched from the Koin scope.
     */
    override fun createPresenter(): LoanOverviewPresenter {
        return LoanOverviewPresenter(
            getKoinScope().get<FeatureFlags>(),
            getKoinScope().get<AppVariant>(),
            getKoinScope().get<ProductService>(),
            getKoinScope().get<LoansService>()
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing argument throws before loanId is read.
        loanId = arguments?.getString("loan_id") ?: throw IllegalArgumentException("Missing product id")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (presenter as LoanOverviewPresenter).run {
            subscriptions.add(
                productService.products(ProductCategory.LOAN, false)
                    .h { it.products }
                    .k { it.id == loanId }
                    .m()
                    .l({ presentProduct(it) }, { })
            )
            // The loan itself is only loaded with loan management or when the variant has loan codes
            if (!features.isEnabled(FeatureFlag.LOAN_MANAGEMENT) &&
                LoanRules.getLoanCodes(variant).isEmpty()
            ) {
                // Leaves only the run block: with the flag off and no loan codes, only the product
                // subscription exists.
                return@run
            }
            subscriptions.add(
                S8.w_2(loansService.getLoan(loanId), E8.b_2.a())
                    .l({ presentLoan(it) }, { })
            )
        }
    }

    /**
     * Uses the activity's supportFragmentManager rather than a child fragment manager.
     */
    override fun openPaymentOverview() {
        FragmentTransactions.replaceFragmentWithBackStack(
            requireActivity().supportFragmentManager,
            FragmentType.PAYMENT_OVERVIEW_FRAGMENT_V2.create()
        )
    }
}
