package G

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.loan.Loan
import app.portfolio.LoanActions
import app.portfolio.LoanActions2
import app.portfolio.LoanRules
import app.routing.AppRoute
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

/**
 * The increase-mortgage action of LoanActions2.navigateWithTask: a loan that may have its mortgage
 * increased (LoanActions.canIncreaseMortgage) opens the loan management micro web app on the
 * increase operation; any other loan gives a failed Completable, like the other loan actions.
 */
class DelegatingTask(
    private val actions: LoanActions2,
    private val context: Context,
) : Function<Loan, CompletableSource> {

    override fun apply(loan: Loan): CompletableSource {
        if (!LoanActions.canIncreaseMortgage(loan, actions.variant)) {
            return Completable.error(Exception("Not supported"))
        }
        val url = LoanRules.buildLoanManagementUrl(actions.microWebAppsUrlFactory, loan.id, OPERATION)
        val intent = Intent(context, AppRoute.MICRO_WEBAPPS_ACTIVITY.activityClass())
        intent.putExtras(bundleOf("baseurl" to url, "fullscreen" to "true"))
        context.startActivity(intent)
        return Completable.complete()
    }

    private companion object {
        /** The path suffix of the loan management app's increase-mortgage page. */
        const val OPERATION = "increase_mortgage"
    }
}
