package app.disturbance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.personalization.SettingsEntry.WidgetType

/**
 * The composer-taking form of [showWidgetTypeDialog] (as designsystem.CloseButtons.closeButton), for
 * restart lambdas such as app.ui.callbacks.ComposableSlot kind 3, which redraw the empty-state dialog
 * of one widget type.
 */
object LoanDialogs {

    @JvmStatic
    fun show(widgetType: WidgetType, composer: Composer, changed: Int) {
        val dialog: @Composable () -> Unit = { showWidgetTypeDialog(widgetType) }
        @Suppress("UNCHECKED_CAST")
        ((dialog as Any) as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
