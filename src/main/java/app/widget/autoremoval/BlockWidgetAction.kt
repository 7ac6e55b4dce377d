/*
 * Rule action that adds the widget's product id to the blocked set in shared preferences. Only a
 * newly added id saves the set, clears the widget's errors and tracks a removal event.
 */
package app.widget.autoremoval

import app.analytics2.Analytics
import app.callbacks6.Rule
import app.callbacks6.RuleAction

class BlockWidgetAction(private val widget: ProductCardWidget) : RuleAction {
    override fun execute(rule: Rule) {
        val id = widget.productId
        val sharedPrefs = widget.sharedPreferences
        // A fresh copy, because the set returned by getStringSet must not be modified.
        val blocked = LinkedHashSet<String>()
        sharedPrefs.getStringSet("blocked_widget_elements_preference_key", null)?.let { blocked.addAll(it) }
        if (blocked.add(id)) {
            val editor = sharedPrefs.edit()
            editor.putStringSet("blocked_widget_elements_preference_key", blocked)
            editor.apply()
            widget.clearErrors()
            Analytics.tracker.trackEvent("card-widget-remove")
        }
    }
}
