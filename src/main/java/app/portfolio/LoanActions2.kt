/*
 * Resolves a loan by id and turns it either into a Boolean check or into a Completable action.
 * Each lookup-based override first calls loanById, so a missing id or a failed service call
 * becomes the stream's error before any helper runs. The Boolean checks map the loan through a
 * helper built with a mode number and this instance. The actions flat-map the loan into a helper
 * that gets this instance and the context. openExternalLink is the shared way to leave the app for
 * a web page.
 */
package app.portfolio

import A0.WalletProductMapper
import Ak.ActionDispatcher
import Ak.CallbackDispatcher
import Ca.CallbackAdapter
import Cn.EventConsumer
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import G.DelegatingTask
import G9.FeatureFlags
import G9.MicroWebAppsUrlFactory
import Gf.NetworkMonitor
import I7.MvpActivityDelegate
import Ih.Loan
import Mh.LoansService
import N8.CompletableError
import N8.Completion
import S8.FlatMapCompletable
import android.content.ActivityNotFoundException
import io.reactivex.rxjava3.core.CompletableSource
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.remoteconfig.ItemStore
import permissions.UserAuthorisationPermissions
import nb.common.config.AppVariant
import app.navigation7.NavigationParameters

class LoanActions2
    (
    val features: FeatureFlags,
    val microWebAppsUrlFactory: MicroWebAppsUrlFactory,
    val loansService: LoansService,
    val remoteConfigManager: ItemStore,
    val userAuthorisationPermissions: UserAuthorisationPermissions,
    val variant: AppVariant
) : NetworkMonitor {

    // Mode 0 sends PortfolioActionHandler down its close-loan branch with the context as its
    // argument; the cast is needed because apply returns Any.
    override fun closeLoan(context: Context, additionalData: NavigationParameters): FlatMapCompletable<Loan> =
        FlatMapCompletable(loanById(additionalData.data)) { loan ->
            PortfolioActionHandler(0, this, context).apply(loan) as CompletableSource
        }

    override fun navigateWithActivityDelegate(context: Context, additionalData: NavigationParameters): FlatMapCompletable<Loan> {
        return FlatMapCompletable(loanById(additionalData.data), MvpActivityDelegate(this, context, additionalData))
    }

    // These four checks differ only in helper and mode number; if a helper returns something other
    // than a Boolean, the cast throws inside map and the Single emits that error.
    override fun mapLoanToEvent(loanId: String?): Single<Boolean> { return loanById(loanId).map { EventConsumer(6, this).apply_2(it) as Boolean }
    }

    override fun mapLoanToAction(loanId: String?): Single<Boolean> { return loanById(loanId).map { ActionDispatcher(5, this).apply(it) as Boolean }
    }

    override fun mapLoanToCallback(loanId: String?): Single<Boolean> { return loanById(loanId).map { CallbackDispatcher(2, this).apply(it) as Boolean }
    }

    override fun mapLoanToAdapter(loanId: String?): Single<Boolean> { return loanById(loanId).map { CallbackAdapter(2, this).apply(it) as Boolean }
    }

    override fun navigateWithProductMapper(context: Context, additionalData: NavigationParameters): FlatMapCompletable<Loan> { return FlatMapCompletable(
        loanById(additionalData.data),
        WalletProductMapper(this, context)
    ) }

    override fun navigateWithTask(context: Context, additionalData: NavigationParameters): FlatMapCompletable<Loan> = FlatMapCompletable(
        loanById(additionalData.data),
        DelegatingTask(this, context)
    )

    // Null, empty or whitespace-only ids fail at once without calling the service, so every
    // override above emits this IllegalArgumentException in that case.
    fun loanById(loanId: String?): Single<Loan> = if (loanId.isNullOrBlank()) {
        Single.error(IllegalArgumentException("Missing loan id"))
    } else loansService.getLoan(loanId)

    // Открывает ссылку во внешнем приложении; без ссылки или без подходящего приложения — ошибка
    fun openExternalLink(context: Context, url: String?): Completable {
        // takeIf turns an empty string into null, so it reaches the same generic error at the end
        // as a null url.
        return url?.takeIf { it.isNotEmpty() }?.let {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                // NEW_TASK lets startActivity run from a non-Activity context such as the
                // application context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
                Completion.INSTANCE
            } catch (e: ActivityNotFoundException) {
                // Only ActivityNotFoundException is turned into an error Completable; any other
                // exception from startActivity propagates to the caller.
                CompletableError(e)
            }
        } ?: CompletableError(Exception())
    }
}
