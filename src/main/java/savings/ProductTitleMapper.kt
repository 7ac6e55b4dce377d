/*
 * Turns one savings account into a search option with a title, investments icon, navigation
 * parameters and a TinkConsentAction that opens the account. The title comes from the repository's
 * name provider, so attachNameProvider must run before the first apply_2.
 */
package savings

import app.flow2.SearchOptionWithAction
import app.serialization.AccountDetails
import faq.model.common.uitoolkit.R

class ProductTitleMapper(
    private val repository: SavingsProductRepository,
) : I8.g_2<AccountDetails, SearchOptionWithAction> {

    override fun apply_2(account: AccountDetails): SearchOptionWithAction {
        // The provider is lateinit; reading it before attachNameProvider throws
        // UninitializedPropertyAccessException.
        val provider = repository.contextualProductNameProvider
        val baseName = provider.nameFor(account)

        val sb = StringBuilder(baseName)
        val range = account.rawNumber
        // Name "Savings" with number "1234" gives "Savings 1234"; a blank number leaves just
        // "Savings".
        if (!range.isBlank()) {
            sb.append(" ").append(range)
        }

        val title = sb.toString()
        val iconRes = R.drawable.ic_investments
        val navigationParams = mapOf(
            "navigation_icon" to "investments",
            "navigation_link" to "/savings/account/",
        )
        val accountId = account.id
        val action = TinkConsentAction(repository, account)

        return SearchOptionWithAction(
            title,
            iconRes,
            true,
            accountId,
            navigationParams,
            "product-custody",
            action = action,
        )
    }
}
