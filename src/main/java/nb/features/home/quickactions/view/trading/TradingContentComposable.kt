package nb.features.home.quickactions.view.trading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.home.trading.AdvancedTradingGuidance
import app.home.trading.ClickableIcon
import app.ui.padding2.applyEdgeToEdgePadding
import x0.G0_2

@Composable
fun TradingContentComposable(activity: AdvancedTradingMiddlePageActivity) {
    Column(
        modifier = Modifier.applyEdgeToEdgePadding(WindowInsetsSides.Bottom),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ClickableIcon(modifier = Modifier.applyEdgeToEdgePadding(WindowInsetsSides.Top), onIconClicked = activity::finish)
        // Both callbacks close the page without setting a result, so the caller gets the default
        // cancelled result unless one was set earlier.
        AdvancedTradingGuidance(Modifier.applyEdgeToEdgePadding(G0_2.e), { activity.finish() }, { activity.finish() })
    }
}
