/*
 * A flat, rounded card with a questions heading, contact text and a call button. The phone number
 * is given to the button as its instrumentation tag. Tapping the button only forwards to the
 * caller's callback, so the caller does whatever follows from the tap.
 */
@file:JvmName("ContactSectionKt")

package app.insurance.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.ui.button.TextButtons
import faq.model.common.uitoolkit.R
import nb.features.insurance.R as InsuranceR
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

@Composable
public fun ContactSection(phoneNumber: String, onPhoneNumberClicked: () -> Unit) {
    // Top padding is zero and the sides and bottom use section spacing, so the card sits right
    // under the content above it. Elevation is zero, so only the surface colour sets the card
    // apart.
    Surface(modifier = Modifier.padding(start = Dimens.sectionSpacing, top = 0.dp, end = Dimens.sectionSpacing, bottom = Dimens.sectionSpacing), shape = RoundedCornerShape(Dimens.cornerRadius), color = AppColors.surface, elevation = 0.dp) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = stringResource(R.string.Guidance_HaveQuestions), modifier = Modifier.padding(start = Dimens.paddingHorizontal, top = Dimens.paddingVertical, end = Dimens.paddingHorizontal), color = AppColors.onSurface, fontSize = Dimens.bodyFontSize, style = AppTypography.heading)
            // The small top padding (textSpacing) keeps this text close to the heading. The bottom
            // padding separates the text from the button.
            Text(text = stringResource(R.string.Guidance_Selnovik_ContactInfo), modifier = Modifier.padding(start = Dimens.paddingHorizontal, top = Dimens.textSpacing, end = Dimens.paddingHorizontal, bottom = Dimens.paddingVertical), color = AppColors.onSurface, fontSize = Dimens.bodyFontSize, style = AppTypography.body)
            // The lambda is remembered with the callback as its key. The button therefore gets the
            // same onClick object across recompositions until a new callback is passed in. The
            // button is never grey and never shows loading.
            TextButtons.textButton(modifier = Modifier.padding(start = Dimens.paddingHorizontal, top = 0.dp, end = Dimens.paddingHorizontal, bottom = 0.dp), isGrey = false, simpleText = AnnotatedString(stringResource(R.string.Guidance_Selnovik_Call)), instrumentationTag = AnnotatedString(phoneNumber), isLoading = false, icon = InsuranceR.drawable.phone, iconColor = AppColors.accent, onClick = remember(onPhoneNumberClicked) { { onPhoneNumberClicked() } })
            // The button has zero bottom padding, so this spacer supplies the gap between the
            // button and the card's bottom edge.
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        }
    }
}
