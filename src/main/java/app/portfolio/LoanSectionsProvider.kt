/*
 * Supplies navigation groups of the customer's loans, built from the loans service's observed
 * loans. The work runs on an IO thread and results arrive on the Android main thread.
 * getLoanSections hands all loans to LoanSectionsMapper. getLoanTransactions first drops loans in
 * debt collection and then uses LoanTransactionsMapper. Both mappers call back into
 * createSectionItem, which needs the display-name provider to be set first.
 */
package app.portfolio

import app.loan.Loan
import app.flow2.ChatNavigationOption
import app.functions.CardBlockCallback
import app.navigation7.CallType
import app.navigation7.NavigationParameters
import app.loanicons.getLoanIcon
import app.search.LoanSectionsSource
import app.ui6.ResourceStringProvider
import app.common.features.FeatureFlags
import app.loans3.LoansService
import app.remoteconfig.ItemStore
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import nb.common.config.AppVariant
import permissions.UserAuthorisationPermissions

class LoanSectionsProvider(
    val variant: AppVariant,
    val featureManager: FeatureFlags,
    val remoteConfigManager: ItemStore,
    private val loansService: LoansService,
    val userAuthorisationPermissions: UserAuthorisationPermissions
) : LoanSectionsSource {

    /**
     * Set through setContextualProductNameProvider. If createSectionItem reads it before that, it
     * throws UninitializedPropertyAccessException, so the setter must run before either getter's
     * result is mapped.
     */
    private lateinit var contextualProductNameProvider: CardBlockCallback

    /** Per-loan loading for the sections (each loan fresh from [loansService]). */
    val repository = LoanSectionsRepository(loansService)

    override fun getLoanSections(stringProvider: ResourceStringProvider): Maybe<List<ChatNavigationOption>> {
        // toList waits for the loans stream to complete, so nothing is emitted until observeLoans
        // finishes.
        return cachedLoans().toList()
            .flatMap(LoanSectionsMapper(this, stringProvider))
            .toMaybe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun setContextualProductNameProvider(contextualProductNameProvider: CardBlockCallback) {
        this.contextualProductNameProvider = contextualProductNameProvider
    }

    override fun getLoanTransactions(stringProvider: ResourceStringProvider): Maybe<List<ChatNavigationOption>> {
        return cachedLoans()
            .filter { !it.isDebt() }
            .toList()
            .flatMap(LoanTransactionsMapper(this, stringProvider))
            .toMaybe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * The customer's loans one by one, from the loans service's cached list (loaded once and
     * shared until it expires).
     */
    private fun cachedLoans(): Observable<Loan> =
        loansService.observeLoans().flatMapIterable {
            // The cast is unchecked: elements are not checked here, so a non-Loan element fails
            // only where it is used as a Loan.
            @Suppress("UNCHECKED_CAST")
            it as List<Loan>
        }

    /**
     * Each entry shows the loan's display name and iban, and navigates to callType with the loan's
     * id as an internal destination.
     */
    fun createSectionItem(callType: CallType, loan: Loan, actionDescription: String) =
        ChatNavigationOption(
            title = contextualProductNameProvider.getDisplayName(loan),
            parentTitle = actionDescription,
            iconResId = getLoanIcon(loan),
            tintIcon = true,
            navigationParameters = NavigationParameters(callType, loan.id, isExternal = false),
            subtitle = loan.iban
        )
}

/** A loan whose unpaid payment has been sent to debt collection (overdue status NAB). */
internal fun Loan.isDebt(): Boolean = paymentOutstanding?.overdueStatus == app.loan.OverdueStatus.NAB
