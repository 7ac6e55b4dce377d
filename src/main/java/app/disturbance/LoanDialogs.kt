/*
 * Two composables that build dialog-style content inside AppTheme and a ProductWidget. One shows
 * an icon, a title, an optional subtitle and caller-supplied buttons; the other shows
 * ProductListEmptyText for a given widget type.
 */
package app.disturbance

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import app.personalization.SettingsEntry.WidgetType
import compose.theme.AppTheme

@Composable
internal fun showHeaderDialog(
    header: String,
    subtitle: String?,
    iconRes: Int,
    showSubtitle: Boolean,
    buttons: @Composable () -> Unit
) {
    AppTheme(false) {
        // ProductWidgetContent is an extension on ColumnScope, so it needs this Column around it.
        ProductWidget { Column {
            ProductWidgetContent(
                index = iconRes,
                title = header,
                showSubtitle = showSubtitle,
                subtitle = subtitle,
                content = buttons,
            )
        } }
    }
}

@Composable
internal fun showWidgetTypeDialog(widgetType: WidgetType) {
    AppTheme(false) {
        ProductWidget { Column {
            ProductListEmptyText(widgetType)
        } }
    }
}
