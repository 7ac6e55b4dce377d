/*
 * Picks a title, a description and an icon from the result state. It then passes them, together
 * with the remaining cards and both callbacks, to EnrolmentSheetContent, wrapped in
 * AppTheme(false).
 */
package app.mellenix.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cydalia.ncc.R as NccResources
import mellenix.enrolment2.CardInfoParcel
import mellenix.enrolment2.EnrolmentResultV2
import faq.model.common.uitoolkit.R
import nb.features.mellenix.R as AppResources
import state.ResultStatus
import theme.AppTheme

@Composable
internal fun EnrolmentResult(
    result: EnrolmentResultV2,
    cards: List<CardInfoParcel>,
    onClose: () -> Unit,
    onCardClick: (CardInfoParcel) -> Unit,
) {
    // The three values are built as a Triple and destructured. Only ERROR takes the error texts
    // and icon; every other status is treated as a success.
    val (title, description, iconRes) = when (result.resultState) {
        ResultStatus.ERROR -> {
            val errorTitle = stringResource(R.string.Cards_MelleNix_Enrol_Result_Error_Title)
            val errorDescription = stringResource(R.string.Cards_MelleNix_Enrol_Result_Error_Description)
            val errorIcon = AppResources.drawable.enrolment_result_error
            Triple(errorTitle, errorDescription, errorIcon)
        }

        else -> {
            val successTitle = stringResource(R.string.Cards_MelleNix_Enrol_Result_Success_Title)
            // With no cards left, the description is formatted with the enrolled product name.
            // Otherwise it invites the user to enrol more cards.
            val successDescription = if (cards.isEmpty()) stringResource(
                R.string.Cards_MelleNix_Enrol_Result_Success_Description, result.cardProductName
            ) else stringResource(R.string.Cards_MelleNix_Enrol_More_Cards_Available_To_Enroll)
            val successIcon = NccResources.drawable.ncc_success
            Triple(successTitle, successDescription, successIcon)
        }
    }
    AppTheme(false) {
        EnrolmentSheetContent(
            onClose = onClose,
            iconRes = iconRes,
            title = title,
            subtitle = description,
            cards = cards,
            result = result,
            onCardClick = onCardClick,
        )
    }
}
