/*
 * Shows one screen body inside a full-width box painted with the theme background color. The when
 * picks what goes in the box: a full-screen loading overlay, the accumulated-interest view, or the
 * interest details. Each non-loading branch reads the account from its own state subtype, so
 * onBack reaches only the Content view, and variant and onDismiss reach only the Success view.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.interest.InterestViewModel.ContentState
import app.ui.button.LoadingOverlay
import app.ui.button.LoadingStyle
import compose.theme.AppColors
import nb.common.config.AppVariant

@Composable
fun ContentComposable(
    contentState: ContentState, 
    onBack: () -> Unit, 
    variant: AppVariant, 
    onDismiss: () -> Unit) {

    Box(modifier = Modifier
        .fillMaxWidth()
        .background(color = AppColors.background)) {

        when(contentState) { 

            ContentState.Loading -> {
                LoadingOverlay(style = LoadingStyle.FullScreen)
            }

            is ContentState.Content -> {
                
                val account = contentState.account
                
                AccumulatedInterest(account = account, onBack = onBack)
            }

            is ContentState.Success -> {
                
                val account = contentState.account
                
                InterestDetails(account = account, variant = variant, onDismiss = onDismiss)
            }
        }
    }
}
