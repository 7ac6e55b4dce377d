package menuitems

import android.view.MenuItem
import androidx.lifecycle.Lifecycle

/**
 * A toolbar action: its icon and title, the lifecycle it is shown for and what a click does.
 */
class ToolbarMenuItem(
    val iconRes: Int,
    val titleRes: Int,
    val lifecycle: Lifecycle,
    val onClick: MenuItem.OnMenuItemClickListener
)
