package app.config3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView

/**
 * The native rate prompt shown in [composeView]: the rate prompt sheet whose answers go to
 * [ratePromptManager], as [ComposeViewContent] composes it.
 */
@Composable
internal fun NativeRatePrompt(composeView: ComposeView, ratePromptManager: RatePromptManager) {
    ComposeViewContent(composeView, ratePromptManager).invoke(currentComposer, 0)
}
