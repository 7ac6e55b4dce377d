package app.quickactions.dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Width and height of the close icon in the quick actions sheet (the icon is 24dp). */
val CloseIconSize: Dp = 24.dp

/** Smallest cell width of the adaptive quick actions grid, used outside portrait. */
val QuickActionsGridMinCellSize: Dp = 96.dp
