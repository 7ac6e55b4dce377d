/*
 * Turns a list of loans into up to five navigation groups in a fixed order: loan details, edit
 * loan, close loan, increase mortgage and increase instalment. Each group keeps only the loans
 * that pass the matching check from LoanActions.kt. Every entry is built by the provider's
 * createSectionItem, with the group's title as its parent title. The provider also supplies the
 * variant, flags, remote-config store and permissions that the checks read. Groups left without
 * entries are dropped before the list is emitted.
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

class LoanSectionsMapper(private val provider: LoanSectionsProvider, private val stringProvider: ResourceStringProvider) :
    Function<List<Loan>, Single<List<ChatNavigationOption>>> {

    override fun apply(products: List<Loan>): Single<List<ChatNavigationOption>> {
        val sections = arrayListOf<ChatNavigationOption>()
        // All group headers share this destination, with CallType.NONE and a null id. The
        // loan-specific destinations are on the entries.
        val defaultDestination = NavigationParameters(CallType.NONE, null)
        // Every loan gets a details entry, so this group is non-empty whenever the input list is.
        sections.add(
            ChatNavigationOption(
                title = stringProvider.getString(R.string.Loans_LoanDetails),
                iconResId = R.drawable.info,
                navigationParameters = defaultDestination,
                options = products.map { provider.createSectionItem(CallType.PRODUCT_DETAILS, it, stringProvider.getString(R.string.Loans_LoanDetails)) }
            )
        )

        // A loan can appear in several groups. This group uses hasLoanActions and routes to
        // LOAN_REPAYMENT.
        sections.add(
            ChatNavigationOption(
                title = stringProvider.getString(R.string.Search_Edit_Loan),
                iconResId = R.drawable.edit,
                navigationParameters = defaultDestination,
                options = products.filter { it.hasLoanActions(provider.variant, provider.featureManager, provider.remoteConfigManager, provider.userAuthorisationPermissions) }
                    .map {
                        provider.createSectionItem(CallType.LOAN_REPAYMENT, it, stringProvider.getString(R.string.Search_Edit_Loan))
                    }
            )
        )

        sections.add(
            ChatNavigationOption(
                title = stringProvider.getString(R.string.Loans_CloseDownLoan_Button),
                iconResId = R.drawable.uitk_checkmark,
                navigationParameters = defaultDestination,
                options = products.filter { it.hasCloseLoanLink(provider.variant, provider.featureManager) }
                    .map {
                        provider.createSectionItem(CallType.CLOSE_LOAN, it, stringProvider.getString(R.string.Loans_CloseDownLoan_Button))
                    }
            )
        )

        sections.add(
            ChatNavigationOption(
                title = stringProvider.getString(R.string.Loans_Increase_Mortgage),
                iconResId = nb.features.loans.R.drawable.ic_liquidity_management,
                navigationParameters = defaultDestination,
                options = products.filter { it.canIncreaseMortgage(provider.variant) }
                    .map {
                        provider.createSectionItem(CallType.INCREASE_MORTGAGE, it, stringProvider.getString(R.string.Loans_Increase_Mortgage))
                    }
            )
        )

        sections.add(
            ChatNavigationOption(
                title = stringProvider.getString(R.string.Loans_Increase_Instalment),
                iconResId = nb.common.assets.loan_icons.R.drawable.loan_icon_flex,
                navigationParameters = defaultDestination,
                options = products.filter { it.canIncreaseInstalment(provider.featureManager, provider.variant, provider.remoteConfigManager) }
                    .map {
                        provider.createSectionItem(CallType.INCREASE_INSTALMENT, it, stringProvider.getString(R.string.Loans_Increase_Instalment))
                    }
            )
        )

        // An empty input drops all five groups and yields a Single of an empty list, not an error.
        return Single.just(sections.filter { it.options.isNotEmpty() })
    }
}
