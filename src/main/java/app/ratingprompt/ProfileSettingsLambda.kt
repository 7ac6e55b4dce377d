package app.ratingprompt

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import compose.theme.AppColors
import compose.theme.Dimens
import kotlinx.coroutines.CoroutineScope

/**
 * The rating prompt's modal bottom sheet (RatePromptSheet shows it): [RatePromptSheetContent] in a
 * sheet with rounded top corners, shown and hidden through [sheetState]. The rate button runs
 * [onRateClicked] and hides the sheet, setting [expandedState] first so the sheet's hidden-state
 * listener does not also report a close. Nothing is drawn behind the sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProfileSettingsLambda(
    sheetState: ModalBottomSheetState,
    expandedState: MutableState<Boolean>,
    scope: CoroutineScope,
    onRateClicked: () -> Unit,
) {
    // Rebuilt only when one of the captured values changes.
    val content = remember(sheetState, expandedState, scope, onRateClicked) {
        RatePromptSheetContent(sheetState, expandedState, scope, onRateClicked)
    }
    ModalBottomSheetLayout(
        sheetContent = { with(content) { Content() } },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(Dimens.cornerRadius, Dimens.cornerRadius),
        sheetBackgroundColor = AppColors.sheetBackground,
        content = {},
    )
}
