package I7

import android.content.Context
import android.content.Intent
import io.reactivex.rxjava3.core.CompletableSource
import androidx.core.os.bundleOf
import app.loan.Loan
import app.loan.LoanOperation
import app.navigation7.NavigationParameters
import app.payments.accounts.ProductSubCategory
import app.portfolio.LoanActions2
import app.portfolio.LoanRules
import app.routing.AppRoute
import nb.common.config.FeatureFlag
import nb.features.featurescommon.tokenexchangesso.view.TokenExchangeSsoActivity

/**
 * Opens the management of a loan: the token-exchange screen for mortgages of variants 0 and 1,
 * otherwise the loan management micro web app.
 */
class MvpActivityDelegate(
    private val holder: LoanActions2,
    private val lock: Context,
    private val mvpId: NavigationParameters,
) : I8.g_2<Loan, CompletableSource> {

    override fun apply_2(product: Loan): CompletableSource {
        val actions = holder
        val config = actions.variant
        // Mortgages under variant id 0 or 1 go to the token-exchange screen. Everything else opens
        // the micro web app.
        val thirdParty = (1 == config.id() || config.id() == 0)
        val isMortgage = product.productSubCategory == ProductSubCategory.MORTGAGE
        val context = lock

        if (isMortgage && thirdParty) {
            val str: String? = LoanRules.getBankCode(actions.variant)
            val bvar = Intent(context, TokenExchangeSsoActivity::class.java)
            bvar.putExtra("TOKEN_EXCHANGE_TARGET_CLIENT_ID_EXTRA", str)
            context.startActivity(bvar)
        } else {
            // Only this path needs navigation data. Without it, nothing is started.
            val string = mvpId.data
                ?: throw IllegalArgumentException("Failed requirement.")
            val features = actions.features
            // The operation is "one_time_payment" only when the variant's exported operations
            // include REPAYMENT and the flag is on. Otherwise null goes to the URL builder.
            val operation = if (LoanRules.export(actions.variant.id(), features).contains(LoanOperation.REPAYMENT) &&
                features.isEnabled(FeatureFlag.LOAN_MANAGEMENT_OPERATIONS)
            ) {
                "one_time_payment"
            } else {
                null
            }
            val obj = bundleOf(
                "baseurl" to LoanRules.buildLoanManagementUrl(actions.microWebAppsUrlFactory, string, operation),
                "fullscreen" to "true"
            )
            val obj2 = Intent(context, AppRoute.MICRO_WEBAPPS_ACTIVITY.activityClass())
            obj2.putExtras(obj)
            context.startActivity(obj2)
        }
        return N8.h_2.a
    }
}
