/*
 * Draws a full-width row made of an info icon tinted with the info foreground colour, a fixed
 * spacer and the given text in body style. The caller's modifier is applied before fillMaxWidth
 * and the banner's own padding, so outer modifiers wrap that padding. showFtdOptions uses it to
 * show its error message.
 */
@file:JvmName("InfoBanner")

package app.fixedterm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import spacing.AppSpacer
import com.cydalia.ncc.R
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

@Composable
fun showInfoBanner(modifier: Modifier = Modifier, text: String) {
  Row(modifier = modifier.fillMaxWidth().padding(horizontal = Dimens.bannerHorizontalPadding,
      vertical = Dimens.bannerVerticalPadding),
      horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
    // A null contentDescription makes accessibility services skip the icon, so only the text is
    // announced.
    Icon(painter = painterResource(R.drawable.ncc_status_info), contentDescription = null, modifier
        = Modifier.size(Dimens.iconSize), tint = AppColors.infoForeground())
    AppSpacer(modifier = Modifier.width(Dimens.iconTextSpacing))
    Column(modifier = Modifier, horizontalAlignment = Alignment.Start) {
      // fillMaxWidth inside the column lets long text wrap within the width left after the icon
      // and spacer.
      Text(text = text, modifier = Modifier.fillMaxWidth().padding(bottom = Dimens.textBottomPadding),
          color = AppColors.infoForeground(), style = AppTypography.body)
    }
  }
}
