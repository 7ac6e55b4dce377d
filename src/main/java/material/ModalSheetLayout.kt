@file:JvmName("ModalSheetLayout")

package material

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * [ModalBottomSheetLayout] under a name the Java content lambdas can call: colours are packed
 * [Color] values and the elevation is in dp; a null modifier or shape picks the default.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun render(
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier? = null,
    sheetState: ModalBottomSheetState,
    sheetGesturesEnabled: Boolean = true,
    sheetShape: Shape? = null,
    sheetElevation: Float = ModalBottomSheetDefaults.Elevation.value,
    sheetBackgroundColor: Long = MaterialTheme.colors.surface.value.toLong(),
    sheetContentColor: Long = contentColorFor(Color(sheetBackgroundColor.toULong())).value.toLong(),
    scrimColor: Long = ModalBottomSheetDefaults.scrimColor.value.toLong(),
    content: @Composable () -> Unit,
) = ModalBottomSheetLayout(
    sheetContent = sheetContent,
    modifier = modifier ?: Modifier,
    sheetState = sheetState,
    sheetGesturesEnabled = sheetGesturesEnabled,
    sheetShape = sheetShape ?: MaterialTheme.shapes.large,
    sheetElevation = sheetElevation.dp,
    sheetBackgroundColor = Color(sheetBackgroundColor.toULong()),
    sheetContentColor = Color(sheetContentColor.toULong()),
    scrimColor = Color(scrimColor.toULong()),
    content = content,
)
