/*
 * Builds the Compose body of a warning card: a decorative icon, a header and body text from string
 * resources, and a secondary button. The caller supplies closeAction, which the button invokes.
 * The composable keeps no state of its own, so closing is left to whoever hosts it.
 */
package app.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.button.AppButton
import app.ui.button.ButtonStyle
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

@Composable
fun BankCallWarningContent(closeAction: () -> Unit) {
    // Children are already spaced by Dimens.p, so each Spacer adds Dimens.spacing between two such
    // gaps; for example, the icon-to-header distance is Dimens.p + Dimens.spacing + Dimens.p.
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(Dimens.pp),
        verticalArrangement = Arrangement.spacedBy(Dimens.p),
        horizontalAlignment = Alignment.Start
    ) {
        // A null content description marks the icon as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(R.drawable.combined_cydalia_icon),
            contentDescription = null,
            modifier = Modifier.size(Dimens.xpp)
        )
        Spacer(modifier = Modifier.height(Dimens.spacing))
        // Each Text is sized to its content and placed at the start edge, so center alignment only
        // shows once the text wraps onto several lines.
        Text(
            text = stringResource(R.string.Warning_Cydalia_Calling_Header),
            color = AppColors.textColor(),
            textAlign = TextAlign.Center,
            style = AppTypography.headline
        )
        Text(
            text = stringResource(R.string.Warning_Cydalia_Calling_Body),
            color = AppColors.textColor(),
            textAlign = TextAlign.Center,
            style = AppTypography.body
        )
        Spacer(modifier = Modifier.height(Dimens.spacing))
        AppButton(
            text = stringResource(R.string.G_Got_It),
            style = ButtonStyle.Secondary,
            onClick = { closeAction() }
        )
    }
}
