package app.ui.callbacks

import androidx.compose.foundation.lazy.LazyListScope
import app.insights.model.SharedAccountProductViewData
import app.summary.CredentialsType
import nb.common.config.AppConfig
import nb.common.config.AppVariant
import provider.ProviderDetails
import provider.ProviderStatus
import provider.ProviderType
import java.util.EnumSet

/**
 * One callable with two roles picked by kind: 0 builds the account list, and any other value
 * filters providers.
 */
class ListFactory(
    private val kind: Int,
    private val input: Any?,
    private val callback: ((Any?) -> Any?)?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // For kind 0, input must be the row list and callback an account selection
                // handler. Items are emitted in fixed order: title, description, list header,
                // rows, footer.
                val scope = p1 as LazyListScope
                scope.item(content = ListSections.title)
                scope.item(content = ListSections.description)
                scope.item(content = ListSections.listHeader)
                @Suppress("UNCHECKED_CAST")
                val items = input as ArrayList<Any>
                @Suppress("UNCHECKED_CAST")
                val onSelect = callback as (SharedAccountProductViewData) -> Unit
                // Each row gets the whole list so it can check its neighbour when choosing a
                // divider or a gap.
                scope.items(items.size, contentType = ActionDispatcher(0, items)) { index ->
                    AccountListItem(index, items, onSelect, items)
                }
                scope.item(content = ListSections.footer)

                return Unit
            }

            else -> {

                // Otherwise p1 must be a ProviderDetails and input an AppConfig. A non-null callback must
                // return a Boolean.
                val provider: ProviderDetails = p1 as ProviderDetails
                // Allowed access methods and provider types depend on the app configuration
                val allowProviderAccess = EnumSet.noneOf(CredentialsType::class.java)
                val config = input as AppConfig
                // Mobile BankID is allowed only in countries 2 and 3 (NO, SE). Third-party app and
                // password access are always allowed.
                if (config.country == 3 || config.country == 2) {
                    allowProviderAccess.add(CredentialsType.MOBILE_BANKID)
                }
                allowProviderAccess.add(CredentialsType.THIRD_PARTY_APP)
                allowProviderAccess.add(CredentialsType.PASSWORD)
                val allowedProviderTypes = EnumSet.noneOf(ProviderType::class.java)
                // OTHER providers are allowed in country 1 (FI) only for debug builds, and in every
                // other country. Open banking is always allowed.
                if (config.country == 1) {
                    if (config.buildType == AppVariant.BuildEnvironment.DEBUG) {
                        allowedProviderTypes.add(ProviderType.OTHER)
                    }
                } else {
                    allowedProviderTypes.add(ProviderType.OTHER)
                }
                allowedProviderTypes.add(ProviderType.OPEN_BANKING)
                // The callback runs only when all built-in checks pass, because && short-circuits.
                return (!provider.name.contains("nordeapartner")
                        && provider.status != ProviderStatus.DISABLED
                        && allowProviderAccess.contains(provider.credentialsType)
                        && allowedProviderTypes.contains(provider.accessType)
                    && (callback == null || callback.invoke(provider) as Boolean))

            }
        }
    }

    companion object {
        /**
         * The provider filter (kind 1) for [variant] as a predicate; a non-null [callback] must also
         * accept the provider.
         */
        @JvmStatic
        fun forList(
            variant: AppVariant,
            callback: ((ProviderDetails) -> Boolean)? = null
        ): (ProviderDetails) -> Boolean {
            @Suppress("UNCHECKED_CAST")
            val filter = ListFactory(1, variant, callback as ((Any?) -> Any?)?)
            return { provider -> filter(provider) as Boolean }
        }
    }
}
