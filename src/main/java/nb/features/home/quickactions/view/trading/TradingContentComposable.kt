package nb.features.home.quickactions.view.trading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.actions.DispatchLambda
import app.home.trading.AdvancedTradingGuidance
import app.home.trading.ClickableIcon
import app.navigation.FunctionDispatcher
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
        // Both buttons refresh the page's state with the week-hide choice (savings: FunctionDispatcher 5, a forced
        // refresh giving 2 or 4; advanced trading: DispatchLambda 8, giving 3); the activity sets the state as its
        // result (read by InvestorClassificationResultHandler) and closes.
        AdvancedTradingGuidance(Modifier.applyEdgeToEdgePadding(G0_2.e), { FunctionDispatcher(5, activity)(it) }, { DispatchLambda(8, activity)(it) })
    }
}
