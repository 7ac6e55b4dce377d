/*
 * Renders the error title and body into the caller's column and adds the external link button only
 * for one app variant type; showErrorScreen passes this as the content of ShowUserIdBaseView.
 */
package app.compose4

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import compose.theme.AppColors
import compose.theme.AppTypography
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R

class ErrorContent (val config: AppVariant, val onExternalLinkClick: (url: String) -> Unit) {
     @Composable
     operator fun invoke(scope: ColumnScope) {
         with(scope){
             Text(stringResource(R.string.UserIDView_Error_Title), color = AppColors.titleText(), textAlign = TextAlign.Center, style = AppTypography.title)
             Text(stringResource(R.string.UserIDView_Error_Body), color = AppColors.bodyText(), style = AppTypography.body)
             // Only variant type 0 gets the link button; any other type shows just the title and
             // body.
             if (config.type() == 0) {
                 ExternalLinkButton(onExternalLinkClick)
             }
         }
     }

}
