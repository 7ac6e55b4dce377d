@file:JvmName("CardActivationPrompt")

package app.cards3

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.button.InfoBanner
import compose.theme.AppTheme
import faq.model.common.uitoolkit.R

/**
 * The prompt a card's product page shows while a newly shipped card waits for activation (the
 * widget of CardComposeFragment): a short text and one button, which runs [onActivate].
 */
@Composable
fun CardActivationScreen(onActivate: () -> Unit) {
    AppTheme(false) {
        InfoBanner(
            image = R.drawable.card_activation,
            header = stringResource(R.string.Cards_Household_Activation_Prompt_Title),
            body = stringResource(R.string.Cards_Household_Activation_Prompt_Text),
            primaryButtonText = stringResource(R.string.Cards_Household_Activation_Prompt_Button),
            onButtonClick = onActivate
        )
    }
}
