/*
 * Bundles three separate callbacks in one class: a menu action that opens the Tink consent screen,
 * an error consumer that logs a failed mark-as-read, and a mapper whose result depends on mode.
 * Mode is fixed at construction and read on every apply_2 call. Two static helpers append a value
 * and a separator to a caller's builder and return the builder's whole text.
 */
package savings

import android.content.Context
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.menu2.ContextAction
import app.menu2.FragmentLauncher
import app.messages2.Message2
import app.ui6.FragmentType
import nb.common.networking.rest.RestRequest

class MultiCallback : I8.g_2<Any?, Any?>, I8.e_2<Any?>, ContextAction {

    // Selects what apply_2 does: 0 maps an error to false, any other value wraps a list in a replace request.
    val mode: Int

    constructor(mode: Int) {
        this.mode = mode
    }

    /**
     * Fixes mode to 2, so apply_2 takes the request-building branch.
     */
    constructor(message: Message2) {
        this.mode = 2
    }

    companion object {

        /**
         * Returns everything in the builder, not just the appended part: a builder holding "a"
         * with 1.5f and ';' gives "a1.5;".
         */
        @JvmStatic
        fun appendFloat(
            stringBuilder: StringBuilder,
            f1: Float,
            c: Char
        ): String {
            stringBuilder.append(f1)
            stringBuilder.append(c)

            return stringBuilder.toString()
        }

        @JvmStatic
        fun appendBoolean(
            stringBuilder: StringBuilder,
            bl: Boolean,
            c: Char
        ): String {
            stringBuilder.append(bl)
            stringBuilder.append(c)

            return stringBuilder.toString()
        }
    }

    /**
     * The interaction is logged before navigation starts.
     */
    override fun perform(context: Context) {
        Analytics.trackInteraction(
            "Tink-Manage-other-banks-More-menu",
            InteractionEvent.ComponentType.BUTTON,
            null
        )
        val fragmentType = FragmentType.TINK_CONSENT_FRAGMENT.targetClass()
        FragmentLauncher(fragmentType as Class<out Fragment>).perform(context)
    }

    /**
     * A non-null value that is not a Throwable makes the cast throw instead of logging.
     */
    override fun accept(throwable: Any?) {
        Analytics.logError(
            "conversation_error",
            "failed to mark message as read",
            throwable as Throwable?
        )
    }

    override fun apply_2(objects: Any?): Any? {
        when (mode) {
            // Input is ignored here; every call returns false.
            0 -> {
                return false
            }
            else -> {
                // The input must be an ArrayList or null; a null list is passed on as the request
                // body. The result always holds exactly one replace request.
                val list = objects as ArrayList<*>?
                val list2 = ArrayList<Any?>()
                list2.add(
                    RestRequest(
                        RestRequest.Action.REPLACE,
                        "/widget_groups/mobile_home_view",
                        list
                    )
                )
                return list2
            }
        }
    }
}
