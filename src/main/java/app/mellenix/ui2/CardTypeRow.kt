/*
 * Lays out a card entry in one full-width row: a radio indicator, the provider and type text above
 * the masked number, a flexible gap, and the card logo at the end. A tap anywhere in the row
 * passes cardType to onClick, so the caller decides what selection means.
 */
package app.mellenix.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import cards.CardType
import sizes.IconSizes
import compose.theme.AppTypography
import theme.Dimens

@Composable
fun CardTypeRow(
  onClick: (CardType) -> Unit,
  cardType: CardType,
  backgroundColor: Color,
  enabled: Boolean,
  iconRes: Int,
  provider: String,
  typeTextRes: Int,
  maskedNumber: String
): Unit {
  // Indication is null, so the row shows no ripple; the interaction source is remembered so it
  // survives recomposition.
  Row(
      Modifier.fillMaxWidth()
              .clickable(
                  interactionSource = remember { MutableInteractionSource() },
                  indication = null,
                  onClick = { onClick(cardType) }),
      verticalAlignment = Alignment.CenterVertically) {
    // The indicator follows enabled rather than a separate selection flag, and it is drawn
    // disabled. Its selected, unselected and disabled colours are all backgroundColor, so it keeps
    // one colour in every state.
    RadioButton(
        selected = enabled,
        onClick = { onClick(cardType) },
        modifier = Modifier.align(Alignment.Top)
                .padding(start = Dimens.itemPadding, top = Dimens.smallGap, end = Dimens.smallGap),
        enabled = false,
        colors = RadioButtonDefaults.colors(selectedColor = backgroundColor, unselectedColor = backgroundColor, disabledColor = backgroundColor))
    Column(Modifier.padding(vertical = Dimens.itemPadding)) {
      val typeText = stringResource(typeTextRes)
      // The title line is the provider, one space, then the resolved type label.
      Text("$provider $typeText", style = AppTypography.title)
      Spacer(Modifier.height(Dimens.textSpacing))
      Text(maskedNumber, style = AppTypography.body)
    }
    // The weighted spacer takes all leftover width, which pushes the logo to the row's end.
    Spacer(Modifier.weight(1f, fill = true))
    // The logo is decorative, with no content description, and is fitted inside a fixed box after
    // padding.
    Image(
        painterResource(iconRes),
        null,
        Modifier.width(IconSizes.cardLogoWidth)
                .height(IconSizes.cardLogoHeight)
                .padding(horizontal = Dimens.margin, vertical = Dimens.smallGap),
        alignment = Alignment.CenterEnd,
        contentScale = ContentScale.Fit)
  }
}
