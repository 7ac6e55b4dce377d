/*
 * Provides a shared AppWidgetProvider base whose deletion handling runs the subclass hook
 * prepareDeletion and then tells the Koin-resolved NdmWidgetManager which widget ids were removed
 * under the savings watchlist config. A static check reports whether an enrolment exists for the
 * system widget auth context.
 */
package nb.features.platformwidget.common.provider

import android.appwidget.AppWidgetProvider
import android.content.Context
import app.auth.token.AuthContextType
import app.auth3.AuthMethodManager
import app.widget.NdmWidgetManager
import org.koin.core.context.GlobalContext
import widgetconfig.SavingsWidgetConfig

abstract class BaseWidgetProvider : AppWidgetProvider() {

    /**
     * Resolved from the global Koin context when the provider is constructed, so Koin must be
     * started before the system creates this receiver.
     */
    private val ndmWidgetManager: NdmWidgetManager = GlobalContext.get().get()

    abstract fun prepareDeletion()

    override fun onDeleted(context: Context?, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        prepareDeletion()
        ndmWidgetManager.onWidgetsDeleted(SavingsWidgetConfig.SAVINGS_WATCHLIST, appWidgetIds.toSet())
    }

    companion object {
        @JvmStatic
        fun isSystemWidgetEnabled(): Boolean {
            return GlobalContext.get().get<AuthMethodManager>().hasEnrolment(AuthContextType.SYSTEM_WIDGET)
        }
    }
}
