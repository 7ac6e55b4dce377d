package app.disturbance

import androidx.compose.runtime.Composable
import compose.theme.AppTheme
import widgets.WidgetConfig.WidgetType

/**
 * Both dialogs use the same AppTheme(false) and ProductWidget wrapper, so they match the other
 * product widgets in this package.
 */
@Composable
internal fun showHeaderDialog(
    header: String,
    subtitle: String?,
    iconRes: Int,
    showSubtitle: Boolean,
    buttons: @Composable () -> Unit
) {
    AppTheme(false) {
        ProductWidget {
            // iconRes goes into the index parameter, which is passed to painterResource, so it
            // must be a drawable resource id.
            ProductWidgetContent(
                index = iconRes,
                title = header,
                showSubtitle = showSubtitle,
                subtitle = subtitle,
                content = buttons,
            )
        }
    }
}

@Composable
internal fun showWidgetTypeDialog(widgetType: WidgetType) {
    AppTheme(false) {
        ProductWidget {
            SignDialogs(widgetType)
        }
    }
}
