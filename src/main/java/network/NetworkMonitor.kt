package network

import Ih.Loan
import S8.FlatMapCompletable
import S8.MaybeMap
import android.content.Context
import app.navigation7.NavigationParameters

/**
 * The loan actions bound in Koin under this name (app.di2.DiModuleFunction); LoanActions2 implements it.
 * Each navigate call resolves the loan named by the navigation data and runs one action on it; each map
 * call resolves the loan by id and maps it to the value its action needs.
 */
interface NetworkMonitor {
    fun closeLoan(context: Context, additionalData: NavigationParameters): FlatMapCompletable<Loan>
    fun navigateWithActivityDelegate(context: Context, additionalData: NavigationParameters): FlatMapCompletable<Loan>
    fun navigateWithProductMapper(context: Context, additionalData: NavigationParameters): FlatMapCompletable<Loan>
    fun navigateWithTask(context: Context, additionalData: NavigationParameters): FlatMapCompletable<Loan>
    fun mapLoanToEvent(loanId: String?): MaybeMap<Loan, *>
    fun mapLoanToAction(loanId: String?): MaybeMap<Loan, *>
    fun mapLoanToCallback(loanId: String?): MaybeMap<Loan, *>
    fun mapLoanToAdapter(loanId: String?): MaybeMap<Loan, *>
}
