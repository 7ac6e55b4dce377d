package app.cards.ui2

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.cards4.CardProductViewModel
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

/**
 * The replacement line of [CardDetailsFragment]: only a Loaded state draws anything. With the same
 * card number the inherited label is shown with no number; otherwise the replaced card's masked
 * number is filled into the label (as the card list's status text does).
 */
@Composable
fun showReplacedCardState(viewModel: CardProductViewModel) {
    val state by viewModel.state.collectAsState()
    val loaded = state as? CardProductViewModel.CardProductState.Loaded ?: return
    Text(
        modifier = Modifier.padding(Dimens.bannerPadding),
        text = if (loaded.hasSameCardNumber) {
            stringResource(R.string.Card_ReplacedCard_List_Inherited_Label)
        } else {
            stringResource(R.string.Card_ReplacedCard_List_Label, loaded.maskedCardNumber)
        },
        color = AppColors.statusText,
        style = AppTypography.statusText
    )
}
