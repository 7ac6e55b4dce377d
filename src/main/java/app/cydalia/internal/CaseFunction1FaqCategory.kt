package app.cydalia.internal

import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.InsetsMarginListener
import app.analytics2.InteractionEvent
import textchat.items.AgentMessageItem
import textchat.items.ChatEvent

/**
 * Mapping functions chosen by caseIndex.
 */
class CaseFunction1FaqCategory(
    val caseIndex: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val z = value as Boolean
                val c1 = InteractionEvent.ComponentType.EXPAND
                val t1 = AnalyticsKey.WA_MISC_1
                // true is reported as "collapse" and false as "expanded".
                val s1 = if (z) "collapse" else "expanded"
                val c2 = InsetsMarginListener.buildFieldParams(t1, "key", "wa_misc_1", "getName(...)")
                c2.putString("wa_misc_1", s1)
                Analytics.trackInteraction("faq-category-widget", c1, customData = c2)
                return Unit
            }
            1 -> {
                val message = value as ChatEvent
                // Throws ClassCastException for any event that is not an AgentMessageItem,
                // so only agent messages may be passed in.
                return message as AgentMessageItem
            }
            // Kinds 2 and 3 came from AndroidX Navigation and Lifecycle; they are in
            // CaseFunction1FaqCategoryLibraryArms.kt.
            else -> throw IllegalArgumentException("Unknown case $caseIndex")
        }
    }
}
