/*
 * Draws a review column of the user's personal name and phone, postal address and email, each
 * under a themed heading. The phoneError and emailError flags replace the phone or email line with
 * an error message. When neither flag is set, a provider-specific description closes the column;
 * otherwise a bullet item lists the missing fields. All input is fixed at construction, and
 * Content must be called from inside a composition.
 */
package app.mellenix.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.util.ComposeUtils
import app.di.modules.DisputeViewModel
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

/**
 * Review all the details before submitting
 */

internal class PressCallback(
    private val state: DisputeViewModel.UserState,
    private val phoneError: Boolean,
    private val emailError: Boolean,
    private val provider: DisputeViewModel.ProviderState,
) {

    /**
     * Content reads only the constructor values, so showing changed details needs a new
     * PressCallback.
     */
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.padding(Dimens.c),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Only this first heading sets TextAlign.Center; the other headings keep the default
            // alignment.
            Text(
                text = stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Section_Personal),
                color = ComposeUtils.selectThemeColorInverse(
                    light = AppColors.textPrimary,
                    dark = AppColors.textSecondary
                ),
                textAlign = TextAlign.Center,
                style = AppTypography.e
            )
            Spacer(modifier = Modifier.height(Dimens.o))
            Text(text = state.name, style = AppTypography.c)
            // The error message takes the phone line's place. Without an error, a null phone
            // simply shows no line.
            if (phoneError) {
                ErrorTextBlock.ErrorMessage(
                    stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Error_Field_Phone_Number),
                )
            } else {
                state.phone?.let { Text(text = it, style = AppTypography.c) }
            }
            Spacer(modifier = Modifier.height(Dimens.m))
            Text(
                text = stringResource(R.string.G_Address),
                color = ComposeUtils.selectThemeColorInverse(
                    light = AppColors.textPrimary,
                    dark = AppColors.textSecondary
                ),
                style = AppTypography.e
            )
            Spacer(modifier = Modifier.height(Dimens.o))
            // Address lines are the street, then the additional line only if it is non-null and
            // not blank, then postal code and city joined by a space, e.g. "1234" and "Town" give
            // "1234 Town".
            with(state.address) {
                Text(text = streetAddress, style = AppTypography.c)
                additionalAddress?.takeIf { it.isNotBlank() }
                    ?.let { Text(text = it, style = AppTypography.c) }
                Text(text = "$postalCode $city", style = AppTypography.c)
            }
            Spacer(modifier = Modifier.height(Dimens.m))

            Text(
                text = stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Section_Email),
                color = ComposeUtils.selectThemeColorInverse(
                    light = AppColors.textPrimary,
                    dark = AppColors.textSecondary
                ),
                style = AppTypography.e
            )
            Spacer(modifier = Modifier.height(Dimens.o))
            if (emailError) {
                ErrorTextBlock.ErrorMessage(
                    stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Error_Field_Email),
                )
            } else {
                state.email?.let { Text(text = it, style = AppTypography.c) }
            }
            Spacer(modifier = Modifier.height(Dimens.m))

            // The description needs an exact lowercase match of "mastercard" or "visa". Any other
            // provider id throws RuntimeException during composition.
            if (!phoneError && !emailError) {
                ErrorTextBlock.ProviderDescription(
                    when (val providerId = provider.providerId) {
                        "mastercard" -> stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Mastercard_Description)
                        "visa" -> stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Visa_Description)
                        else -> throw RuntimeException("Unknown provider id '$providerId'. Cannot return string resource.")
                    }
                )
            } else {
                // These flags come from whether the phone and email values are null or blank, not
                // from phoneError and emailError. For example, phoneError true with a phone of
                // "123" passes isPhoneError false.
                ErrorTextBlock.BulletItem(
                    isPhoneError = state.phone.isNullOrBlank(),
                    isEmailError = state.email.isNullOrBlank(),
                )
            }
        }
    }
}
