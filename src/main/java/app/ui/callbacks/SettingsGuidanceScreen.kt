/*
 * Draws a scrollable guidance screen inside AppTheme: a close button at the start, an
 * illustration, a heading, two centred paragraphs and a primary continue button. Both buttons only
 * call the lambdas the caller passes, so closing or moving on is decided outside this function.
 * The scroll position is the only state, and rememberScrollState keeps it across recompositions.
 */
package app.ui.callbacks

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.button.AppButton
import app.ui.button.ButtonStyle
import app.ui.theme.AppDimens
import app.ui.theme.AppTheme
import compose.theme.AppTypography
import app.ui.theme.backgroundColor
import app.ui.theme.textColor
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmR

@Composable
fun SettingsGuidanceScreen(
    onContinueClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    AppTheme(false) {
        // Scrollable column, all content centred horizontally
        Column(
            modifier = Modifier.background(backgroundColor(), RectangleShape).verticalScroll(rememberScrollState())
                .padding(
                    start = AppDimens.contentPadding,
                    top = 0.dp,
                    end = AppDimens.contentPadding,
                    bottom = AppDimens.contentPadding,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The column has no top padding, so this button's vertical padding alone sets the gap
            // above it; align(Start) takes it out of the column's centring.
            AppButton(
                modifier = Modifier.padding(vertical = AppDimens.itemPadding).align(Alignment.Start),
                style = ButtonStyle.FlatCompact,
                text = stringResource(R.string.G_Close),
                isPrimary = false,
                onClick = onCloseClick
            )

            // A null content description marks the image as decorative, so accessibility services
            // skip it.
            Image(
                modifier = Modifier.padding(top = AppDimens.sectionSpacing).size(AppDimens.illustrationSize),
                painter = painterResource(PfmR.drawable.insight_categories_1),
                contentDescription = null,
            )

            // The heading semantics lets screen readers jump to this title as a heading.
            Text(
                modifier = Modifier.padding(vertical = AppDimens.itemPadding).semantics { heading() },
                text = stringResource(R.string.PFM_HH_SettingsGuidance_Title),
                style = AppTypography.title.merge(TextStyle(color = textColor(), textAlign = TextAlign.Center)),
            )
            // merge keeps the typography's font settings and overrides only the colour and the
            // centred alignment, which all three texts share.
            Text(
                modifier = Modifier.padding(bottom = AppDimens.contentPadding),
                text = stringResource(R.string.PFM_HH_SettingsGuidance_Text1),
                style = AppTypography.body.merge(TextStyle(color = textColor(), textAlign = TextAlign.Center)),
            )
            // This text has the same style and padding as the first paragraph; only the text
            // differs.
            Text(
                text = stringResource(R.string.PFM_HH_SettingsGuidance_Text2),
                modifier = Modifier.padding(bottom = AppDimens.contentPadding),
                style = AppTypography.body.merge(TextStyle(color = textColor(), textAlign = TextAlign.Center)),
            )

            // No style is passed, so this button uses AppButton's default style, unlike the
            // compact close button; its top spacing matches the illustration's.
            AppButton(
                modifier = Modifier.padding(top = AppDimens.sectionSpacing),
                text = stringResource(R.string.G_Continue),
                isPrimary = true,
                onClick = onContinueClick
            )
        }
    }
}
