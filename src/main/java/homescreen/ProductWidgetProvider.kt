/*
 * Builds the product search options. Fixed entries are chosen by app variant, payment permissions
 * and a feature flag, and savings entries are loaded asynchronously and appended. The fixed list
 * is filled at once, and the savings Single later maps its result onto that same list, so fixed
 * entries always come first and savings last. The savings path passes this provider to
 * BraleNixMapper, whose ShowGuidanceAction later opens savings through savingsLauncher.
 */
package homescreen

import permissions.UserAuthorisationPermissions
import bundles.BundleBuilder
import app.common.features.FeatureFlags
import app.navigation7.CallType
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import app.analytics.PaymentPermissions
import savings.unsupported.DeeplinkNavigator
import app.flow2.PageFactory
import app.flow2.CalvaFenOption
import app.flow2.BaseSearchOption
import io.reactivex.rxjava3.core.Single
import app.flow2.SearchOptionWithAction
import app.ui6.ResourceStringProvider

class ProductWidgetProvider(
    private val variant: AppVariant,
    private val features: FeatureFlags,
    private val userAuthorisationPermissions: UserAuthorisationPermissions,
    val savingsLauncher: DeeplinkNavigator,
) : PageFactory {

    override fun create(stringProvider: ResourceStringProvider): S8.A_2<List<BaseSearchOption>> {
        val list = mutableListOf<BaseSearchOption>()

        // Accounts and cards appear only for product variant 0.
        if (variant.productVariant == 0) {
            val accountsTitle = stringProvider.getString(R.string.MoneyTab_AccountsCards_Widget_Header)
            list.add(
                SearchOptionWithAction(
                    title = accountsTitle,
                    iconResId = R.drawable.search_ic_accounts,
                    tintIcon = true,
                    trackingLabel = CallType.ACCOUNTS_AND_CARDS.value,
                    action = ShowAccountsAndCardsListAction(),
                ),
            )
        }

        // Payments need both payment read access and product variant 0.
        if (PaymentPermissions.hasPaymentsReadAccess(userAuthorisationPermissions, variant) &&
            variant.productVariant == 0
        ) {
            val payInvoicesTitle = stringProvider.getString(R.string.G_Household_Payments_Mobile)
            list.add(
                SearchOptionWithAction(
                    title = payInvoicesTitle,
                    iconResId = R.drawable.pay,
                    tintIcon = true,
                    trackingLabel = "payments-and-e-invoices",
                    action = OpenPaymentOverviewAction(),
                ),
            )
        }

        if (variant.productVariant == 0) {
            // Insurance also needs a non-zero insurance variant and must not be hidden. This
            // matches the test addMissingGroups applies to INSURANCE.
            if (variant.insuranceVariant != 0 && !variant.insuranceHidden) {
                val insuranceTitle = stringProvider.getString(R.string.MoneyTab_Insurance_Widget_Header)
                list.add(
                    CalvaFenOption(
                        title = insuranceTitle,
                        iconResId = nb.features.home.R.drawable.search_ic_insurance,
                        mwaPath = "nlp-my-risk-insurances",
                        showTitle = true,
                        viewId = CallType.INSURANCES.value,
                        subtitle = null,
                        parentTitle = null,
                        options = emptyList(),
                        bundle = BundleBuilder.build(
                            "reverse_pop_back_stack" to "true",
                        ),
                    ),
                )
            }
        }

        // saving accounts widget
        val savingsOptions: Single<List<SearchOptionWithAction>> = if (variant.productVariant == 1 &&
            !features.isEnabled(FeatureFlag.SAVINGS_ACCESS_CORP)
        ) {
            // Product variant 1 without SAVINGS_ACCESS_CORP enabled gets no savings entries and
            // never calls the savings launcher.
            F8.n_2.i<List<SearchOptionWithAction>>(emptyList())
        } else {
            // A savings error becomes an empty list, so a failed load still shows the fixed
            // entries. The mapper also returns an empty list when access is false.
            savingsLauncher.observeSavings(DeeplinkNavigator.SavingsView.OVERVIEW)
                .map(BraleNixMapper(stringProvider, this@ProductWidgetProvider)::apply)
                .onErrorReturnItem(emptyList())
        }

        // append the savings options to the static entries
        val combined = savingsOptions.map<List<BaseSearchOption>> { savingsItems ->
            list.addAll(savingsItems)
            // Returns the list instance captured above with the savings appended, so each emission
            // adds to that same instance.
            list
        }
        return S8.A_2(S8.w_2(combined, E8.b_2.a()), c9.a_2.b)
    }
}
