/*
 * Draws one selectable card entry as a clipped, bordered Surface whose border and fill colours
 * depend on enabled, wrapping a CardTypeRow that gets the card details, a type label resource and
 * an accent colour.
 */
package app.mellenix.ui2

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import cards.CardType
import faq.model.common.uitoolkit.R
import compose.theme.AppColors
import theme.Dimens
import themeutil.selectThemeColor

@Composable
fun CardSummary(
  iconRes: Int,
  cardType: CardType,
  provider: String,
  maskedNumber: String,
  enabled: Boolean,
  modifier: Modifier = Modifier,
  onClick: (CardType) -> Unit
) {
  // Any CardType other than DEBIT gets the credit label.
  val typeTextRes = if (cardType == CardType.DEBIT) {
    R.string.Cards_MelleNix_Type_Debit
  } else {
    R.string.Cards_MelleNix_Type_Credit
  }

  // Accent colour passed to CardTypeRow for the radio indicator; when enabled, the border uses the
  // same colour pair.
  val backgroundColor = selectThemeColor(AppColors.brandLight, AppColors.brandDark)
  val stroke = if (enabled) {
    selectThemeColor(AppColors.brandLight, AppColors.brandDark)
  } else {
    selectThemeColor(AppColors.disabledLight, AppColors.surfaceVariantDark)
  }
  val bgContent = if (enabled) {
    selectThemeColor(AppColors.surfaceLight, AppColors.surfaceVariantDark)
  } else {
    selectThemeColor(AppColors.disabledLight, AppColors.surfaceDark)
  }
  // Clip and border use the same rounded shape, so the fill stays inside the stroke.
  Surface(
    modifier
      .clip(RoundedCornerShape(Dimens.cornerRadius))
      .border(Dimens.borderWidth, stroke, RoundedCornerShape(Dimens.cornerRadius)),
    color = bgContent
  ) {
    CardTypeRow(
      onClick = onClick,
      cardType = cardType,
      backgroundColor = backgroundColor,
      enabled = enabled,
      iconRes = iconRes,
      provider = provider,
      typeTextRes = typeTextRes,
      maskedNumber = maskedNumber
    )
  }
}
