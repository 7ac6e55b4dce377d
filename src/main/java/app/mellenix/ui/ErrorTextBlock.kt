package app.mellenix.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

/**
 * The text blocks of the enrolment review (PressCallback): a field error in place of a missing
 * value, the provider's description, and the list of the fields that must be updated first.
 */
internal object ErrorTextBlock {

    /** A field error, drawn in the error colour where the field's value would stand. */
    @Composable
    fun ErrorMessage(text: String) {
        Text(text = text, color = AppColors.error, style = AppTypography.c)
    }

    /** The description of the card provider the customer enrols with. */
    @Composable
    fun ProviderDescription(text: String) {
        Text(text = text, style = AppTypography.c)
    }

    /**
     * Says that the details must be updated, then lists as bullets the fields that are missing:
     * the phone number when [isPhoneError], the email when [isEmailError].
     */
    @Composable
    fun BulletItem(isPhoneError: Boolean, isEmailError: Boolean) {
        Column {
            Text(
                text = stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Update_Required_Description),
                style = AppTypography.c
            )
            Spacer(modifier = Modifier.height(Dimens.o))
            if (isPhoneError) {
                Bullet(stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Error_Field_Phone_Number))
            }
            if (isEmailError) {
                Bullet(stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Error_Field_Email))
            }
        }
    }

    @Composable
    private fun Bullet(text: String) {
        Text(text = "\u2022 $text", modifier = Modifier.padding(start = Dimens.o), style = AppTypography.c)
    }
}
