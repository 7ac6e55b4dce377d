package app.notifications3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import compose.theme.AppColors
import compose.theme.Dimens

/**
 * The notification center's modal bottom sheet: [modalSheetContent] in a sheet with rounded top
 * corners, shown and hidden through [modalSheetState]. Nothing is drawn behind it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NotificationsBottomSheet(
    modalSheetState: ModalBottomSheetState,
    modalSheetContent: @Composable ColumnScope.() -> Unit,
) {
    ModalBottomSheetLayout(
        sheetContent = modalSheetContent,
        sheetState = modalSheetState,
        sheetShape = RoundedCornerShape(Dimens.cornerRadius, Dimens.cornerRadius),
        sheetBackgroundColor = AppColors.sheetBackground,
        content = {},
    )
}
