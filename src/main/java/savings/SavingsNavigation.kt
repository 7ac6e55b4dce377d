/*
 * Names a savings navigation destination as a target screen plus optional arguments; each subclass
 * defaults its own screen, and GoToMwa must be given its arguments explicitly.
 */
package savings

import android.os.Bundle
import app.ui6.FragmentType

sealed class SavingsNavigation {
    abstract val targetView: FragmentType
    abstract val arguments: Bundle?

    data class GoToMwa(
        override val targetView: FragmentType = FragmentType.MICRO_WEBAPPS_FRAGMENT,
        override val arguments: Bundle?,
    ) : SavingsNavigation()

    /**
     * Defaults to the non-saver overview with no arguments.
     */
    data class GoToNative(
        override val targetView: FragmentType = FragmentType.SAVINGS_NON_SAVER_OVERVIEW_FRAGMENT,
        override val arguments: Bundle? = null,
    ) : SavingsNavigation()

    data class GoToInvestorClassification(
        override val targetView: FragmentType = FragmentType.SAVINGS_INVESTOR_CLASSIFICATION_FRAGMENT_V2,
        override val arguments: Bundle? = null,
    ) : SavingsNavigation()
}
