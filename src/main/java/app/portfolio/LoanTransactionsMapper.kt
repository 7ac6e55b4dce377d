/*
 * Builds the single loan-transactions navigation group. It keeps the loans that
 * LoanRules.isEligibleForLoanAction accepts for the provider's variant, and each entry is a
 * LOAN_TRANSACTIONS item from the provider.
 */
package app.portfolio

import app.loan.Loan
import app.flow2.ChatNavigationOption
import app.navigation7.NavigationParameters
import app.navigation7.CallType
import app.ui6.ResourceStringProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import faq.model.common.uitoolkit.R

class LoanTransactionsMapper(
    private val provider: LoanSectionsProvider,
    private val stringProvider: ResourceStringProvider
) :
    Function<List<Loan>, Single<List<ChatNavigationOption>>> {

    override fun apply(products: List<Loan>): Single<List<ChatNavigationOption>> {
        val sections = arrayListOf<ChatNavigationOption>()
        // The group header's destination has CallType.NONE and a null id. Loans are reached
        // through the entries.
        val defaultDestination = NavigationParameters(CallType.NONE, null)
        sections.add(
            ChatNavigationOption(
                title = stringProvider.getString(R.string.Search_Loan_Transactions),
                iconResId = R.drawable.search_list,
                navigationParameters = defaultDestination,
                options = products
                    .filter { LoanRules.isEligibleForLoanAction(it, provider.variant) }
                    .map {
                        provider.createSectionItem(
                            CallType.LOAN_TRANSACTIONS,
                            it,
                            stringProvider.getString(R.string.Search_Loan_Transactions)
                        )
                    }
            )
        )
        // When no loan is eligible, the group is dropped and an empty list is emitted.
        return Single.just(sections.filter { it.options.isNotEmpty() })
    }
}
