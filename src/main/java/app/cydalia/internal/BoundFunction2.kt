/*
 * Binds two-argument callbacks to a target chosen by kind. The three branches forward a widget
 * toggle, update the home screen's disturbance messages, and reload the insights overview after a
 * fragment result. Each branch returns Unit.
 */
package app.cydalia.internal

import android.os.Bundle
import app.home.ui.ActionCallback
import insights.overview.InsightsOverviewFragment
import nb.features.home.view.HomeScreenFragment
import supportwidgets.WidgetToggleCallback

class BoundFunction2
(@JvmField val kind: Int, @JvmField val target: Any?) : Function2<Any?, Any?, Any> {

    override
    operator fun invoke(p1: Any?, p2: Any?): Any {

        val This = target
        when (kind) {
            0 -> {
                val enabled = p1 as Boolean
                // A null target makes this branch a no-op.
                val message = p2 as String?
                (This as WidgetToggleCallback?)?.invoke(enabled, message)
            }
            1 -> {
                val list: List<*> = p1 as List<*>
                p2 as Exception?
                val fragment = This as HomeScreenFragment
                // binding may be null, in which case a null container is passed on; the Exception
                // argument is never read.
                val layout = fragment.binding?.disturbanceMessagesContainer
                @Suppress("UNCHECKED_CAST")
                fragment.widgetsDelegate.addDisturbanceViews(fragment, layout, list as List<app.common.features.ExpandableState>, true, false)
                // Only a non-empty list makes child fragments that implement ActionCallback run
                // their action.
                if (list.isNotEmpty()) {
                    fragment.childFragmentManager.fragments.forEach { (it as? ActionCallback)?.invokeAction() }
                }
            }
            else -> {
                p1 as String
                val arg_1: Bundle = p2 as Bundle
                // Bundle.getBoolean gives false when the key is absent, so the overview reloads
                // only when the result reports a changed category.
                if (arg_1.getBoolean("response_category_changed")) {
                    (This as InsightsOverviewFragment).getViewModel().loadOverview()
                }
            }
        }
        return Unit
    }
}
