/*
 * Turns the opened accounts into at most one close-account section of navigation rows. An account
 * gets a row only when its closing status is closable and the ACCOUNT_CLOSE_ACCOUNT feature flag
 * is enabled. When no account qualifies, the section is dropped, so an empty list or a disabled
 * flag gives an empty result.
 */
package app.accounts.settings

import app.deposit.Account
import app.navigation7.CallType
import app.navigation7.NavigationParameters
import app.flow2.ChatNavigationOption
import app.ui6.ResourceStringProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R

class CloseAccountSections(
    private val repository: AccountSettingsRepository,
    private val stringProvider: ResourceStringProvider,
) : Function<List<Account>, Single<List<ChatNavigationOption>>> {

    override fun apply(products: List<Account>): Single<List<ChatNavigationOption>> {
        val sections = ArrayList<ChatNavigationOption>()
        val none = NavigationParameters(CallType.NONE, null)
        val closeItems = products
            .filter {
                // The flag is checked again for each account inside the filter. With the flag off,
                // every account is rejected.
                it.closingStatus().isClosable && repository.features.isEnabled(FeatureFlag.ACCOUNT_CLOSE_ACCOUNT)
            }
            .map {
                AccountSettingsRepository.createProductItem(
                    repository,
                    CallType.CLOSE_ACCOUNT,
                    it,
                    stringProvider.getString(R.string.Accounts_Settings_Close_Account),
                )
            }
        sections.add(
            ChatNavigationOption(
                title = stringProvider.getString(R.string.Accounts_Settings_Close_Account),
                iconResId = R.drawable.delete,
                navigationParameters = none,
                customViewId = CallType.CLOSE_ACCOUNT.value,
                options = closeItems,
            )
        )
        // Returns either the single close section or an empty list, never a header with no rows.
        return Single.just(sections.filter { it.options.isNotEmpty() })
    }
}
