/*
 * Shows a fixed inline error row across the full width: an alert icon followed by the income-error
 * message, both in the alert color. It takes no parameters, so the text and look never change with
 * the caller.
 */
package app.ui.callbacks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import faq.model.common.uitoolkit.R
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

@Composable
fun IncomeErrorContent() {

    Row(
        modifier = Modifier.Companion
            .background(AppColors.background())
            .fillMaxWidth()
            .padding(top = Dimens.paddingTop, bottom = Dimens.paddingBottom),
    ) {
        // contentDescription is null, so accessibility services skip the icon. The message text
        // beside it carries the meaning.
        Icon(
            painter = painterResource(R.drawable.uitk_alert),
            contentDescription = null,
            modifier = Modifier.Companion.size(Dimens.iconSize),
            tint = AppColors.alert(),
        )
        Box(
            modifier = Modifier.Companion
                .wrapContentHeight()
                .align(Alignment.Companion.CenterVertically)
                .padding(start = Dimens.paddingBottom),
        ) {
            Text(
                text = stringResource(R.string.PFM_HH_Period_IncomeError),
                style = AppTypography.body.merge(TextStyle(color = AppColors.alert())),
            )
        }
    }
}
