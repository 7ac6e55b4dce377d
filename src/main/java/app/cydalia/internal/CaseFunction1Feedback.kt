/*
 * Groups small callbacks by caseIndex. Index 0 logs an expand or collapse interaction for the
 * feedback widget, and index 2 reports whether a Beneficiary's perform() finished without
 * throwing. Every other index returns Unit and does nothing.
 */
package app.cydalia.internal

import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.InsetsMarginListener
import app.analytics2.InteractionEvent
import address.Beneficiary

class CaseFunction1Feedback(
    val caseIndex: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val z = value as Boolean
                val c1 = InteractionEvent.ComponentType.EXPAND
                val t1 = AnalyticsKey.WA_MISC_1
                val s1 = if (z) "collapse" else "expanded"
                val c2 = InsetsMarginListener.buildFieldParams(t1, "key", "wa_misc_1", "getName(...)")
                c2.putString("wa_misc_1", s1)
                Analytics.trackInteraction("feedback-widget", c1, customData = c2)
                return Unit
            }
            1 -> {
                return Unit
            }
            2 -> {
                val b = value as Beneficiary
                // runCatching turns any exception from perform() into false, so the exception does
                // not propagate.
                return runCatching { b.perform() }.isSuccess
            }
            else -> {
                return Unit
            }
        }
    }
}
