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
     * Must be set through setContextualProductNameProvider before createSectionItem runs, or
     * reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var contextualProductNameProvider: CardBlockCallback

    override fun getLoanSections(stringProvider: ResourceStringProvider): Maybe<List<ChatNavigationOption>> {
        // Collects the cached loans into one list and maps it on the io scheduler. Results are
        // delivered on the Android main thread.
        return loansService.cache.toList()
            .flatMap(LoanSectionsMapper(this, stringProvider))
            .toMaybe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun setContextualProductNameProvider(contextualProductNameProvider: CardBlockCallback) {
        this.contextualProductNameProvider = contextualProductNameProvider
    }

    override fun getLoanTransactions(stringProvider: ResourceStringProvider): Maybe<List<ChatNavigationOption>> {
        // Debt entries are removed before mapping, so they never appear under loan transactions.
        return loansService.cache
            .filter { !it.isDebt() }
            .toList()
            .flatMap(LoanTransactionsMapper(this, stringProvider))
            .toMaybe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Each option navigates inside the app (isExternal false) by loan id, using the contextual
     * display name and the loan's icon.
     */
    fun createSectionItem(callType: CallType, loan: Loan, actionDescription: String) =
        ChatNavigationOption(
            title = contextualProductNameProvider.getDisplayName(loan),
            actionDescription = actionDescription,
            iconResId = getLoanIcon(loan),
            shouldFollow = true,
            navigationParameters = NavigationParameters(callType, loan.getId(), isExternal = false),
            subtitle = loan.subtitle
        )
}
