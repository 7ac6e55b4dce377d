/*
 * Renders the savings state. showSavingsState uses the same AppTheme(false) and edge-padded Box as
 * the instrument view, reuses InstrumentListView's loading overlay for Loading and its retry
 * button for Empty, and hands Content to showDisclaimers. That method puts the holdings surface
 * above two disclaimer texts. The retry button here calls onRetryClicked.
 */
package app.savings.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import app.tink.investment.TinkContentState
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.Dimens
import compose.theme.ThemeLocals
import faq.model.common.uitoolkit.R
import app.ui.padding2.edgeToEdgePadding
import x0.G0_2
import app.tink.investment.TinkContentState.Content
import app.tink.investment.TinkContentState.Empty
import app.tink.investment.TinkContentState.Loading

object SavingsScreen {

    @JvmStatic
    @Composable
    fun showDisclaimers(modifier: Modifier, content: TinkContentState.Content) {
        Column {
            // Only the Surface gets the caller's modifier, here TopCenter alignment plus medium
            // horizontal padding. The disclaimer texts below apply their own padding.
            Surface(modifier = modifier) {
                SavingsHoldingsContent(content)
            }
            Text(
                text = stringResource(id = R.string.Savings_Disclaimer),
                modifier = Modifier
                    .padding(
                        start = Dimens.small,
                        top = Dimens.extraSmall,
                        end = Dimens.small,
                        bottom = Dimens.large
                    )
                    .padding(horizontal = Dimens.medium),
                color = AppColors.textPrimary(),
                style = ThemeLocals.typography.bodyText.copy(
                    fontWeight = FontWeight.Medium,
                ),
            )
            Text(
                text = stringResource(id = R.string.Savings_Data_Disclaimer) +
                        " ${content.providerName ?: ""}" +
                        " ${content.lastUpdatedTime ?: ""}",
                modifier = Modifier
                    .padding(horizontal = Dimens.small)
                    .padding(horizontal = Dimens.medium),
                color = AppColors.textSecondary(),
                style = ThemeLocals.typography.captionText,
            )
        }
    }

    @Composable
    fun showSavingsState(state: TinkContentState, onRetryClicked: () -> Unit) {
        AppTheme(false) {
            Box(modifier = Modifier.edgeToEdgePadding(G0_2.e)) {
                when (state) {
                    Loading -> InstrumentListView.showLoading()
                    Empty -> InstrumentListView.showRetryButton(onRetryClicked = onRetryClicked)
                    is Content -> showDisclaimers(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(horizontal = Dimens.medium),
                        content = state,
                    )
                }
            }
        }
    }
}
