/*
 * Runs a Compose screen that closes itself once its view model reports a positive state. It styles
 * the system bars to match the theme, then collects SavingsHintViewModel.stateFlow while started.
 * On a value above NotInvestingResult it sets that value as the activity result and finishes. The
 * content comes from TradingContentComposable.
 */
package nb.features.home.quickactions.view.trading

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.common.features.FeatureFlags
import app.prefs.SavingsHintViewModel
import app.ui.padding2.applySystemBarStyles
import app.ui.util.isDarkTheme
import compose.theme.AppTheme
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class AdvancedTradingMiddlePageActivity : ComponentActivity() {

    val viewModel : FeatureFlags = get()

    val tradingViewModel : SavingsHintViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both bars are transparent; the light style takes a scrim and a dark-scrim color.
        val paddings = if (resources.isDarkTheme()) {
            SystemBarStyle.dark(Color.TRANSPARENT)
        } else {
            SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        }

        applySystemBarStyles(viewModel, paddings)

        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so finish() runs only while
            // the activity is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                tradingViewModel.stateFlow.collect() {

                    // A state of zero (NotInvestingResult) or below leaves the page open, while a
                    // state of 3 becomes result code 3.
                    if (it > NotInvestingResult) {
                        setResult(it)
                        finish()
                    }
                }
            }
        }

        setContent {
            AppTheme(false) {
               TradingContentComposable(this@AdvancedTradingMiddlePageActivity)
            }
        }
    }

    companion object {
        const val NotInvestingResult = 0
    }
}
