/*
 * Collects the view model's flows into Compose states and hosts them in a light-themed Scaffold.
 * StepFooter forms the bottom bar and ContentScreen fills the body with the Scaffold's padding.
 * Only the composables that read a given state's value recompose when that state changes.
 */
package app.fixedterm

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.core.ComposeUtils
import compose.theme.AppTheme
import app.ftd.FtdViewModel
import app.ui.padding2.EdgeToEdge

/** Host composable for the FTD flow */
@Composable
internal fun StepScreen(viewModel: FtdViewModel) {
    val step = ComposeUtils.rememberCollectedState(viewModel.count)
    val busy = ComposeUtils.rememberCollectedState(viewModel.status)
    val text = ComposeUtils.rememberCollectedState(viewModel.text)
    val icon = ComposeUtils.rememberCollectedState(viewModel.selected)
    val title = ComposeUtils.rememberCollectedState(viewModel.flag)
    val details = ComposeUtils.rememberCollectedState(viewModel.loading)
    val errorCode = ComposeUtils.rememberCollectedState(viewModel.accountInfo)
    val overview = ComposeUtils.rememberCollectedState(viewModel.ftdOverview)

    // darkTheme is fixed to false, so this flow always renders in the light theme.
    AppTheme(darkTheme = false) {
        Scaffold(
            modifier = EdgeToEdge.applyEdgeToEdgePadding(Modifier),
            bottomBar = {
                StepFooter(viewModel, step)
            },
            content = { padding ->
                ContentScreen(step, overview, viewModel, busy, title, text, icon, details, errorCode, padding)
            }
        )
    }
}
