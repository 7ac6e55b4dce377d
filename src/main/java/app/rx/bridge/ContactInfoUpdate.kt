/*
 * Composes the contact info prompt. ContactInfoScreen wraps ContinuePromptDialog in the app theme
 * and hands it a kind-0 ClickHandler, so tapping Continue starts offer loading and then calls
 * continueButtonClicked.
 */
package app.rx.bridge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.offers3.OfferViewModel
import app.ui.buttongroup.NccCard
import compose.theme.AppTheme
import faq.model.common.uitoolkit.R
import nb.features.contact_info_update.R as AppResources

@Composable
fun ContactInfoScreen(viewModel: OfferViewModel, continueButtonClicked: () -> Unit) {
    AppTheme(false) {
        // remember keyed on both arguments keeps one handler across recompositions and builds a
        // new one only when viewModel or the callback changes.
        ContinuePromptDialog(
            onContinueClicked = remember(viewModel, continueButtonClicked) {
                ClickHandler(0, viewModel, continueButtonClicked)
            }
        )
    }
}

@Composable
fun ContinuePromptDialog(onContinueClicked: () -> Unit) {
    AppTheme(false) {
        NccCard(
            imageRes = AppResources.drawable.email,
            primaryText = stringResource(R.string.Contactinfo_PromptTitle),
            description = stringResource(R.string.Contactinfo_PromptContent),
            primaryButtonText = stringResource(R.string.G_Continue),
            onPrimaryClick = remember(onContinueClicked) { { onContinueClicked() } }
        )
    }
}
