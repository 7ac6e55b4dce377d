/*
 * Maps errors by kind and also serves as click, attach and menu-action listener. Item clicks run
 * the transaction's own extras callback, and attaching a MeetingView shows its chat notification.
 * perform flips the stored night-mode flag, tracks the change and reapplies the theme.
 */
package savings

import adapter.ItemClickListener
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import app.budget.model.Transaction
import kotlin.jvm.internal.Intrinsics
import app.menu2.ContextAction
import app.ui6.NightModeHelper.applyNightMode
import app.meeting.ui.MeetingView
import mvp.BaseView
import mvp.ViewEventBus
import org.koin.java.KoinJavaComponent

class ToggleHandler(@JvmField val kind: Int) : I8.g_2<Throwable, Any>, ItemClickListener<Transaction>, ContextAction, ViewEventBus.ViewEventListener {
	override fun apply_2(it: Throwable): Any {
		return when(kind) {
			// Kind 0 yields false and any other kind yields the string DENY; the error itself is
			// discarded.
			0 -> false
			else -> "DENY"
		}
	}

	override fun onItemClick(view: View, item: Transaction) {
		// With no extras, the click does nothing.
		item.extras?.invoke(item)
	}

	override fun onAttached(view: BaseView) {
		(view as MeetingView).showChatNotification()
	}

	override fun perform(context: Context) {
		// Negates the stored flag, so an absent key (read as false) turns dark mode on.
		val newNightMode = !(KoinJavaComponent.get<SharedPreferences>(SharedPreferences::class.java, null, null) as SharedPreferences).getBoolean("nightMode", false)

		Analytics.tracker.trackInteraction(
			elementId = "DarkMode-Change",
			elementType = InteractionEvent.ComponentType.MENU,
			value = if(newNightMode) "dark" else "standard"
		)

		val editor = (KoinJavaComponent.get<SharedPreferences>(SharedPreferences::class.java, null, null) as SharedPreferences).edit()
		editor.putBoolean("nightMode", newNightMode)
		// apply updates the in-memory values at once and writes to disk in the background, so
		// later reads already get the new flag.
		editor.apply()

		applyNightMode(context)
	}

	/**
	 * For example, formatPair(3, 7, "v", ".") gives v3.7.
	 */
	companion object {
		// Builds prefix + first + separator + second
		@JvmStatic
		fun formatPair(first: Int, second: Int, prefix: String, separator: String): String =
				StringBuilder(prefix).append(first).append(separator).append(second).toString()

		// Checks both arguments against the given parameter names before iterating
		@JvmStatic
		fun checkedIterator(sequence: Sequence<*>?, sequenceName: String, function: Function1<*, *>?, functionName: String): Iterator<*> {
			Intrinsics.checkNotNullParameter(sequence, sequenceName)
			Intrinsics.checkNotNullParameter(function, functionName)
			// A null sequence never reaches this line, since the check above throws first.
			return sequence!!.iterator()
		}
	}
}
