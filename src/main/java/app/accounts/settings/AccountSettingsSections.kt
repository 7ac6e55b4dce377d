/*
 * Turns a product list into grouped navigation sections for the account settings screen. Each
 * section is a header row with placeholder NONE navigation and a customViewId taken from its
 * CallType. It holds child rows built by AccountSettingsRepository.createProductItem from the
 * products that belong to that section. The settings, transactions and details sections are always
 * built. An interest section and a deposit/withdraw pair depend on the app variant. At the end,
 * sections with no children are dropped, so the result keeps the build order minus the empty ones.
 */
package app.accounts.settings

import app.navigation7.CallType
import app.navigation7.NavigationParameters
import app.flow2.ChatNavigationOption
import app.payments.accounts.ProductList
import app.producttypes.ProductTypes
import app.ui6.ResourceStringProvider
import variants.VariantChecks
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import faq.model.common.uitoolkit.R

/**
 * Serves as the flatMap step in observeAccountSections. The repository supplies the variant and
 * the name provider used for every row.
 */
class AccountSettingsSections(
    private val repository: AccountSettingsRepository,
    private val stringProvider: ResourceStringProvider,
) : Function<ProductList, Single<List<ChatNavigationOption>>> {

    override fun apply(
        productResult: ProductList,
    ): Single<List<ChatNavigationOption>> {
        // The copy is only read below, never changed.
        val products = productResult.products.toMutableList()
        val sections = ArrayList<ChatNavigationOption>()
        // Shared placeholder navigation for the section headers.
        val none = NavigationParameters(CallType.NONE, null)

        // Only products whose type matches code 1 get a settings row. The interest section further
        // down uses the same rule.
        val settingsItems = products
            .filter { ProductTypes.matches(it.productType, 1) }
            .map {
                AccountSettingsRepository.createProductItem(
                    repository,
                    CallType.ACCOUNT_SETTINGS,
                    it,
                    stringProvider.getString(R.string.G_AccountSettings),
                )
            }
        // The header title is the same string passed as parentTitle to its children, so the
        // section and its rows stay labelled alike.
        sections.add(
            ChatNavigationOption(
                title = stringProvider.getString(R.string.G_AccountSettings),
                iconResId = R.drawable.uitk_settings,
                navigationParameters = none,
                customViewId = CallType.ACCOUNT_SETTINGS.value,
                options = settingsItems,
            )
        )

        // Transaction rows come only from products matching type code 2. A list with no such
        // product ends up without this section.
        val transactionItems = products
            .filter { ProductTypes.matches(it.productType, 2) }
            .map {
                AccountSettingsRepository.createProductItem(
                    repository,
                    CallType.ACCOUNT_TRANSACTIONS,
                    it,
                    stringProvider.getString(R.string.Search_Account_Transactions),
                )
            }
        sections.add(
            ChatNavigationOption(
                title = stringProvider.getString(R.string.Search_Account_Transactions),
                iconResId = R.drawable.search_list,
                navigationParameters = none,
                customViewId = CallType.ACCOUNT_TRANSACTIONS.value,
                options = transactionItems,
            )
        )

        // Every product gets a details row, so this section survives the final filter whenever the
        // product list is not empty.
        val detailItems = products
            .map {
                AccountSettingsRepository.createProductItem(
                    repository,
                    CallType.ACCOUNT_DETAILS,
                    it,
                    stringProvider.getString(R.string.G_AccountDetails),
                )
            }
        sections.add(
            ChatNavigationOption(
                title = stringProvider.getString(R.string.G_AccountDetails),
                iconResId = R.drawable.info,
                navigationParameters = none,
                customViewId = CallType.ACCOUNT_DETAILS.value,
                options = detailItems,
            )
        )

        // The interest section is added only when the variant code equals 2. It is placed after
        // details.
        if (repository.variant.code == 2) {
            val interestItems = products
                .filter { ProductTypes.matches(it.productType, 1) }
                .map {
                    AccountSettingsRepository.createProductItem(
                        repository,
                        CallType.ACCOUNT_INTEREST_DETAILS,
                        it,
                        stringProvider.getString(R.string.Accounts_InterestDetails),
                    )
                }
            sections.add(
                ChatNavigationOption(
                    title = stringProvider.getString(R.string.Accounts_InterestDetails),
                    iconResId = nb.features.accounts.R.drawable.percent_icon,
                    navigationParameters = none,
                    customViewId = CallType.ACCOUNT_INTEREST_DETAILS.value,
                    options = interestItems,
                )
            )
        }

        // The deposit and withdraw sections both take products whose displayName equals "6603". So
        // they appear together or not at all.
        if (VariantChecks.supportsTorriRex(repository.variant)) {
            val depositItems = products
                .filter { "6603" == it.displayName }
                .map {
                    AccountSettingsRepository.createProductItem(
                        repository,
                        CallType.TORRIREX_DEPOSIT,
                        it,
                        stringProvider.getString(R.string.Search_TorriRex_Deposit),
                    )
                }
            sections.add(
                ChatNavigationOption(
                    title = stringProvider.getString(R.string.Search_TorriRex_Deposit),
                    iconResId = nb.features.products_common.R.drawable.transfer_deposit,
                    navigationParameters = none,
                    customViewId = CallType.TORRIREX_DEPOSIT.value,
                    options = depositItems,
                )
            )

            val withdrawItems = products
                .filter { "6603" == it.displayName }
                .map {
                    AccountSettingsRepository.createProductItem(
                        repository,
                        CallType.TORRIREX_WITHDRAW,
                        it,
                        stringProvider.getString(R.string.Search_TorriRex_Withdraw),
                    )
                }
            sections.add(
                ChatNavigationOption(
                    title = stringProvider.getString(R.string.Search_TorriRex_Withdraw),
                    iconResId = nb.features.products_common.R.drawable.transfer_withdraw,
                    navigationParameters = none,
                    customViewId = CallType.TORRIREX_WITHDRAW.value,
                    options = withdrawItems,
                )
            )
        }

        // Example: take two products, one matching type 1 and one matching neither code, on a
        // variant that fails both checks. The result holds settings with one row and details with
        // two. Transactions is empty and removed. An empty input list gives an empty result.
        return Single.just(sections.filter { it.options.isNotEmpty() })
    }

}
