package network

import Ih.Loan
import S8.FlatMapCompletable
import io.reactivex.rxjava3.core.Single
import android.content.Context
import app.navigation7.NavigationParameters

/**
 * The loan actions bound in Koin under this name (app.di2.DiModuleFunction); LoanActions2 implements it.
 * Each navigate call resolves the loan named by the navigation data and runs one action on it; each map
 * call resolves the loan by id and tells whether its action is offered for that loan.
 */
interface NetworkMonitor {
    fun closeLoan(context: Context, additionalData: NavigationParameters): FlatMapCompletable<Loan>
    fun navigateWithActivityDelegate(context: Context, additionalData: NavigationParameters): FlatMapCompletable<Loan>
    fun navigateWithProductMapper(context: Context, additionalData: NavigationParameters): FlatMapCompletable<Loan>
    fun navigateWithTask(context: Context, additionalData: NavigationParameters): FlatMapCompletable<Loan>
    fun mapLoanToEvent(loanId: String?): Single<Boolean>
    fun mapLoanToAction(loanId: String?): Single<Boolean>
    fun mapLoanToCallback(loanId: String?): Single<Boolean>
    fun mapLoanToAdapter(loanId: String?): Single<Boolean>
}
