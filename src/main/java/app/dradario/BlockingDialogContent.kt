/*
 * Renders a scrollable, centred confirmation screen. The caller's slot lambda is applied once to a
 * DialogContentBuilderImpl, and the builder's fields then drive what is shown: an icon, a required
 * header, an optional body, optional extra composable content and an optional full-width button.
 * The header is a lateinit property, so the slot lambda must set it or reading it throws. A button
 * click is passed straight to onActionButtonClick.
 */
package app.dradario

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.button.ViewBackedButton
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

@Composable
fun ConfirmationScreen(
  modifier: Modifier,
  content: ContentSlots.() -> Unit,
  onActionButtonClick: () -> Unit
) {
  // remember is keyed on the content lambda, so the builder is rebuilt only when a different
  // lambda instance arrives. Both dialogs here return a stored property, so recomposition reuses
  // the same builder.
  val slotsImpl = remember(content) { DialogContentBuilderImpl().apply(content) }

  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
    modifier = modifier.then(Modifier.verticalScroll(rememberScrollState()))
  ) {
    Column(
      verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
      horizontalAlignment = Alignment.CenterHorizontally,
      modifier = Modifier.fillMaxWidth()
    ) {
      Image(
        painter = painterResource(slotsImpl.iconRes),
        contentDescription = null,
        modifier = Modifier.size(Dimens.contentPadding),
        contentScale = ContentScale.Fit
      )
      Text(
        text = slotsImpl.header(),
        color = AppColors.text,
        fontSize = Dimens.fontSize,
        textAlign = TextAlign.Center,
        style = AppTypography.header,
      )
      slotsImpl.body?.let {
        Text(
          text = it(),
          color = AppColors.text,
          textAlign = TextAlign.Center,
          style = AppTypography.body,
        )
      }
      slotsImpl.additionalContent?.invoke()
    }
    // When no action text was set, no button is composed, and onActionButtonClick can never fire.
    slotsImpl.button?.let { buttonText ->
      ViewBackedButton(onClick = onActionButtonClick, modifier = Modifier.fillMaxWidth(), text = buttonText())
    }
  }
}
