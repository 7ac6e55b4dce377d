package app.ui.callbacks

import access.ProviderAccess
import androidx.compose.foundation.lazy.LazyListScope
import app.insights.model.SharedAccountProductViewData
import nb.common.config.AppConfig
import provider.Provider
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

                // Otherwise p1 must be a Provider and input an AppConfig. A non-null callback must
                // return a Boolean.
                val provider: Provider = p1 as Provider
                // Allowed access methods and provider types depend on the app configuration
                val allowProviderAccess = EnumSet.noneOf(ProviderAccess::class.java)
                val config = input as AppConfig
                // Mobile BankID is allowed only in environments 2 and 3. Third-party app and
                // password access are always allowed.
                if (config.environment() == 3 || config.environment() == 2) {
                    allowProviderAccess.add(ProviderAccess.MOBILE_BANKID)
                }
                allowProviderAccess.add(ProviderAccess.THIRD_PARTY_APP)
                allowProviderAccess.add(ProviderAccess.PASSWORD)
                val allowedProviderTypes = EnumSet.noneOf(ProviderType::class.java)
                // OTHER providers are allowed in environment 1 only for debug builds, and in every
                // other environment. Open banking is always allowed.
                if (config.environment() == 1) {
                    if (config.buildType == AppConfig.BuildType.DEBUG) {
                        allowedProviderTypes.add(ProviderType.OTHER)
                    }
                } else {
                    allowedProviderTypes.add(ProviderType.OTHER)
                }
                allowedProviderTypes.add(ProviderType.OPEN_BANKING)
                // The callback runs only when all built-in checks pass, because && short-circuits.
                return (!provider.name.contains("nordeapartner")
                        && provider.status != ProviderStatus.DISABLED
                        && allowProviderAccess.contains(provider.accessType)
                        && allowedProviderTypes.contains(provider.type)
                    && (callback == null || callback.invoke(provider) as Boolean))

            }
        }
    }
}
