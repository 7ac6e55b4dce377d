/*
 * Reacts to a value sent by a UI component; what picks the behaviour, and arg1 and arg2 supply the
 * context. It can save an amount and currency into a dispute form item, or open the pension
 * overview micro web app from the savings screen. It can also handle a home widget group's
 * accordion toggle. Any other what hands a non-null arg1 to the function in arg2. Each branch
 * casts its inputs unchecked, so a mismatched type throws ClassCastException.
 */
package app.callbacks3

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.welleza.groundsofdispute.AmountAndCurrency
import app.welleza.groundsofdispute.GroundsOfDisputeItem
import app.display.Displayable
import savings.overview.SavingsContent
import app.ui6.FragmentType
import com.cydalia.ncc.NccAccordionView
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment
import nb.features.home.view.HomeWidgetGroupFragment

class EventCallback(val what: Int, val arg1: Any?, val arg2: Any?) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (what) {
            0 -> {
                value as AmountAndCurrency
                arg1 as GroundsOfDisputeFormFragment
                val viewModel = arg1.formViewModel

                arg2 as GroundsOfDisputeItem
                // Amount and currency are joined with a pipe, so 12.50 in EUR is stored as
                // "12.50|EUR". ResultHandler builds the same format.
                viewModel.updateItem(itemId = arg2.id, newValue = "${value.amount}|${value.currency}")
            }
            1 -> {
                // The Boolean is only checked by the cast; its value has no effect in this branch.
                value as Boolean
                val microWebAppsUrlFactory = (arg2 as SavingsContent).microWebAppsUrlFactory

                Analytics.trackInteraction(
                    "Investments-Landing-Page-Pension-My-Retirement-Banner-CTA",
                    InteractionEvent.ComponentType.BUTTON,
                    null
                )
                arg1 as Context
                val bundle = Bundle().apply {
                    putString("webapp", "nlp-pensionoverview")
                    putString("baseurl", microWebAppsUrlFactory.baseUrl())
                }
                val intent = Intent(arg1, FragmentType.MICRO_WEBAPPS_ACTIVITY.activityClass)
                intent.putExtras(bundle)
                arg1.startActivity(intent)
            }
            2 -> {
                value as Boolean
                arg1 as HomeWidgetGroupFragment
                // Analytics and the saved collapse preference are skipped while in widget edit
                // mode. The reorder icon, the collapse store and the listeners below are updated
                // either way.
                if (!arg1.isInWidgetEditMode) {
                    val group = arg1.widgetGroupType

                    // True means the group was collapsed, the same meaning the
                    // loan_applications_collapsed preference stores.
                    val label =
                        if (value) "accordion-collapse" else "accordion-expand"

                    CustomData().apply {
                        put(AnalyticsKey.WA_EVENT_TEMPLATE, group.description.lowercase())
                        put(AnalyticsKey.WA_EVENT_EVENT, "accordion")
                        put(AnalyticsKey.WA_EVENT_LABEL, label)
                        put(AnalyticsKey.WA_EVENT_MODE, "event")
                    }.also {
                        Analytics.trackInteraction(
                            label,
                            InteractionEvent.ComponentType.BUTTON,
                            customData = it
                        )
                    }

                    if (arg1.hasLoanApplications()) {
                        val sharedPrefs = arg1.preferences

                        sharedPrefs.edit().apply {
                            putBoolean("loan_applications_collapsed", value)
                            // Calling apply() on the editor writes the change asynchronously,
                            // without blocking the calling thread.
                            apply()
                        }
                    }
                }

                // The reorder icon shows only on a collapsed group in edit mode. For example, edit
                // mode with value false hides it.
                val isReorderIconVisible = if (arg1.isInWidgetEditMode && value) {
                    true
                } else {
                    false
                }

                arg2 as NccAccordionView
                arg2.isReorderIconVisible = isReorderIconVisible

                arg1.collapseStore.value.toggleWidgetGroup(arg1.widgetGroupType, value)

                // Listeners run after the collapse store update, each receiving the same collapsed
                // flag.
                arg1.collapseListeners.forEach { cb ->
                    cb.invoke(value)
                }
            }
            else -> {
                value as Displayable?
                arg1 as Displayable?

                if (arg1 != null) {
                    val fn = arg2 as (Displayable) -> Unit

                    fn(arg1)
                }
            }
        }
    }
}
