/*
 * Lays out the notification body as a row of three columns: a tinted brand icon, the text column,
 * and a close button. The text column shows the optional title, the description and a tappable
 * action line that calls onActivate. The close button calls onDismiss and then writes false into
 * the caller's visible state; this is the only place this composable changes shared state.
 */
package app.mellenix.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import nb.features.mellenix.R
import sizes.IconSizes
import compose.theme.AppColors
import theme.AppFonts
import compose.theme.AppTypography
import theme.Dimens
import themeutil.selectThemeColor

@Composable
fun NotificationContent(
  title: String?,
  description: String,
  onActivate: () -> Unit,
  actionText: String,
  onDismiss: () -> Unit,
  visible: MutableState<Boolean>
): Unit {
  // The minimum width stops the card shrinking below Dimens.notificationMinWidth when the texts
  // are short.
  Row(Modifier.defaultMinSize(minWidth = Dimens.notificationMinWidth)
          .padding(end = Dimens.margin)) {
    Column(Modifier.align(Alignment.Top)) {
      // The icon is decorative, with no content description; the tint replaces its own colours.
      Image(
        painterResource(R.drawable.ic_mellenix), null, Modifier.align(Alignment.CenterHorizontally)
          .padding(start = Dimens.iconPadding, top = Dimens.smallGap, end = Dimens.margin)
          .size(IconSizes.melleNix),
        colorFilter = ColorFilter.tint(selectThemeColor(AppColors.iconLight, AppColors.brandDark)))
    }
    // Weight 1 lets the text column take all the width left between the icon and the close button.
    Column(Modifier.weight(1f, fill = true)) {
      // When the title is null, this Text is skipped and the description moves up to the top.
      title?.let { titleStr ->
        Text(titleStr, Modifier.padding(
                start = Dimens.margin,
                top = Dimens.smallGap,
                end = Dimens.margin), color = AppColors.onSurface, fontSize = Dimens.bodyTextSize,
            style = AppTypography.title)
      }
      Text(description, Modifier.padding(
              start = Dimens.margin,
              top = Dimens.smallGap,
              end = Dimens.margin),
          color = AppColors.onSurface, fontSize = Dimens.bodyTextSize, style = AppTypography.body)
      // Only this row is clickable, so taps on the title or description do not call onActivate;
      // its minimum width widens the tap area.
      Row(Modifier.padding(top = Dimens.smallGap, bottom = Dimens.margin)
              .defaultMinSize(minWidth = Dimens.actionMinWidth)
              .clickable(onClick = {
                onActivate()
              }
              ),
          verticalAlignment = Alignment.Bottom
      ) {
        Text(actionText, Modifier.padding(start = Dimens.margin, end = Dimens.margin), color = AppColors.primary,
            style = TextStyle(fontSize = Dimens.bodyTextSize, fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.primary))
      }
    }
    Column {
      // onDismiss runs before visible turns false, so the callback still sees the flag as true.
      IconButton({
        onDismiss()
        visible.value = false
      }) {
        Icon(Icons.Filled.Close, null)
      }
    }
  }
}
