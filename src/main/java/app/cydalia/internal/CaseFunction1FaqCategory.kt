package app.cydalia.internal

import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.InsetsMarginListener
import app.analytics2.InteractionEvent
import androidx.navigation.c_2
import extras.CreationData
import statehandle.StateHandleModels
import textchat.items.ChatEvent
import textchat.TextChatAgentMessageItem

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
                // Throws ClassCastException for any event that is not a TextChatAgentMessageItem,
                // so only agent messages may be passed in.
                return message as TextChatAgentMessageItem
            }
            2 -> {
                val backStackEntry = value as c_2
                return backStackEntry.c
            }
            else -> {
                val preference = value as CreationData
                return StateHandleModels.HandleModel(androidx.lifecycle.U_2.a(preference))
            }
        }
    }
}
