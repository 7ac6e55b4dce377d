/*
 * Runs one of three callbacks chosen by kind, casting first and second to the types that branch
 * expects; a kind paired with the wrong values throws ClassCastException.
 */
package app.lambdas

import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.display.Displayable
import app.product2.TinkProduct
import nb.features.tink_common.provider.view.AuthenticationTypeFragment

// Shared body of several no-argument callbacks; [kind] selects the one that runs.
class CallbackFunction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val authFragment = first as AuthenticationTypeFragment
            // Only the pair's String reaches the listener. The event is tracked after the listener
            // returns, labelled with the display name and access type joined by " - ".
            val selected = (second as Pair<String, Int>).first
            authFragment.onAuthenticationTypeSelectedListener.onAuthenticationTypeSelected(selected)
            val displayString = "${authFragment.displayName} - ${authFragment.accessType}"
            Analytics.trackInteraction(
                "Tink-Authentication-Method-Keyfob",
                InteractionEvent.ComponentType.BUTTON,
                customData = CustomData().apply {
                    putString(AnalyticsKey.WA_TINK_BANK.getName(), displayString)
                },
            )
            Unit
        }

        // second may be null and is passed on as is, so this handler must accept null.
        1 -> (first as (Displayable?) -> Unit).invoke(second as Displayable?)

        else -> (first as (TinkProduct?) -> Unit).invoke(second as TinkProduct?)
    }
}
