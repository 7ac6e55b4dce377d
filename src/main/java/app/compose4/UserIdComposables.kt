/*
 * Holds a ready-made content lambda that shows the authenticate header and body text, styled like
 * the error content's title and body.
 */
package app.compose4

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import compose.theme.AppColors
import compose.theme.AppTypography
import faq.model.common.uitoolkit.R

object UserIdComposables {

    /**
     * Typed as a ColumnScope extension so it fits ShowUserIdBaseView's content parameter; as a val
     * on an object, every caller shares this one lambda instance.
     */
    val contentLambda: @Composable ColumnScope.() -> Unit  = {
        Text(text = stringResource(id = (R.string.UserIDView_Authenticate_Header)), color = AppColors.titleText(), textAlign = TextAlign.Center, style = AppTypography.title)
        Text(text = stringResource(id = (R.string.UserIDView_Authenticate_Body)), color = AppColors.bodyText(), style = AppTypography.body)
    }

}
