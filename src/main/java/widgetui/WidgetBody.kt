package widgetui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme
import app.ui.theme.backgroundColor

/**
 * The content of a platform widget hosted in Compose: the app's theme over a full-width box in
 * the screens' background colour, which the widget's rows are drawn into.
 */
@Composable
fun WidgetBody() {
    AppTheme {
        Box(modifier = Modifier.fillMaxWidth().background(backgroundColor()))
    }
}
