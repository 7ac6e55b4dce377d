package productwidget

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the product widget's content. */
object ProductWidgetDimens {
    /** The side of the widget's illustration above its title. */
    val iconSize: Dp = 48.dp
}
