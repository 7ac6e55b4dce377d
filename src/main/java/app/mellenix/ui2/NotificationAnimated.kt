/*
 * Builds a promo notification card from a PromoInfo. It picks title, description and action text
 * by status, then passes them to NotificationContent with the two callbacks and the shared
 * visibility flag. When status is null, nothing is drawn.
 */
package app.mellenix.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.enrolment.PromoInfo
import app.enrolment.PromoStatus
import faq.model.common.uitoolkit.R
import compose.theme.AppColors
import theme.Dimens
import themeutil.selectThemeColor

@Composable
fun AnimatedVisibilityScope.NotificationAnimated(
  promoInfo: PromoInfo,
  onPrimary: () -> Unit,
  onSecondary: () -> Unit,
  visible: MutableState<Boolean>
): Unit {
  promoInfo.status?.let { status ->
    val title = when (status) {
      // A promo has no title. A migration title uses the plural form for count, so a count of 3
      // picks the quantity-3 form; a null count also leaves the title null.
      PromoStatus.SHOW_PROMO -> null
      PromoStatus.MIGRATE_CARD -> promoInfo.count?.let { count ->
        pluralStringResource(
                R.plurals.Cards_MelleNix_Migrate_Notification_Title, count)
      }
    }
    val description = when (status) {
      PromoStatus.SHOW_PROMO -> stringResource(
              R.string.Cards_MelleNix_Activate_Notification_Description)
      PromoStatus.MIGRATE_CARD -> stringResource(
              R.string.Cards_MelleNix_Migrate_Notification_Description)
    }
    val actionText = when (status) {
      PromoStatus.SHOW_PROMO -> stringResource(
              R.string.Cards_MelleNix_Activate_Notification_CTA)
      PromoStatus.MIGRATE_CARD -> stringResource(
              R.string.Cards_MelleNix_Migrate_Notification_CTA)
    }
    // Padding is applied to start, end and bottom, but not to top.
    Card(
        Modifier.padding(start = Dimens.margin, end = Dimens.margin, bottom = Dimens.margin),
        shape = RoundedCornerShape(Dimens.cornerRadius),
        backgroundColor = selectThemeColor(AppColors.surfaceLight, AppColors.surfaceDark)) {
      // onPrimary handles the action tap and onSecondary the close tap.
      NotificationContent(title = title, description = description, onActivate = onPrimary,
          actionText = actionText, onDismiss = onSecondary, visible = visible)
    }
  }
}
