/*
 * Turns an investment loading state into Compose UI. showInstrumentState wraps everything in
 * AppTheme(false) and an edge-padded Box, then shows a full-size loading overlay for Initial, a
 * full-size retry button for Empty, or the showInstruments column for Content. showInstruments
 * stacks the total card, an optional cash surface and the instrument list, and passes the click
 * callback through to the list. showLoading and showRetryButton are also called from
 * SavingsScreen.
 */
package app.savings.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.tink.investment.TinkInvestmentState
import app.tink.investment.TinkInvestmentState.Content
import app.tink.investment.TinkInvestmentState.Empty
import app.tink.investment.TinkInvestmentState.Initial
import app.ui.button.AppButton
import app.ui.button.LoadingOverlay
import com.cydalia.ncc.R
import compose.theme.AppTheme
import compose.theme.Dimens
import app.ui.padding2.edgeToEdgePadding
import x0.G0_2

object InstrumentListView {
    @JvmStatic
    @Composable
    fun showInstruments(
        modifier: Modifier,
        content: Content,
        onInstrumentClicked: (String) -> Unit,
    ) {
        // The caller's modifier is chained after the built-in wrapContentHeight and horizontal
        // padding, so it adds to them instead of replacing them.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(horizontal = Dimens.medium)
                .then(modifier)
        ) {
            TinkInvestmentTotalCard(content.tinkInvestmentTotal)
            Spacer(Modifier.height(Dimens.medium))
            // The cash surface only appears when tinkInvestmentCash is non-null. Both spacers are
            // always emitted, so the gaps stay even when the surface or the list is missing.
            content.tinkInvestmentCash?.let { SavingsSurface(Modifier, it) }
            Spacer(Modifier.height(Dimens.small))
            // The list is only shown when there is at least one instrument
            content.tinkInstruments?.takeIf { it.isNotEmpty() }?.let {
                instrumentsList(it, onInstrumentClicked)
            }
        }
    }

    @JvmStatic
    @Composable
    fun showInstrumentState(state: TinkInvestmentState, onInstrumentClicked: (String) -> Unit) {
        AppTheme(false) {
            // The Box gives Content its BoxScope, so showInstruments can be aligned TopCenter.
            Box(modifier = Modifier.edgeToEdgePadding(G0_2.e)) {
                when (state) {
                    Initial -> showLoading()
                    Empty -> showRetryButton {}
                    is Content -> showInstruments(
                        content = state,
                        modifier = Modifier.align(Alignment.TopCenter),
                        onInstrumentClicked = onInstrumentClicked
                    )
                }
            }
        }
    }

    @JvmStatic
    @Composable
    fun showRetryButton(modifier: Modifier = Modifier,  onRetryClicked: () -> Unit) {
        // fillMaxSize comes first, so a caller's modifier can add to the full-size layout but
        // cannot remove it.
        AppButton(
            modifier = Modifier.fillMaxSize().then(modifier),
            text = stringResource(id = R.string.ncc_retry_button),
            onClick = onRetryClicked
        )
    }

    @Composable
    fun showLoading(modifier: Modifier = Modifier) {
        LoadingOverlay(
            modifier = Modifier.fillMaxSize().then(modifier),
        )
    }
}
