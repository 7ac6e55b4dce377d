package links

import app.ui6.FragmentType
import sso.SsoLinkType

/**
 * The savings flows a product's internal link can name by its flow key: each SSO link type's
 * value, all opened in the savings SSO activity (as [savings.SavingsSsoLauncher] does).
 */
object SavingsFlows {
    val activities: Map<String, Class<*>> by lazy {
        SsoLinkType.values().associate { it.value to FragmentType.SAVINGS_SSO_ACTIVITY.targetClass() }
    }
}
