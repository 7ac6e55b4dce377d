package app.accounts

import app.config3.RatePromptManager

/**
 * Reference to [RatePromptManager.onSheetClosed], passed as the rate prompt sheet's close
 * callback. [kind] 2 is the only kind the app builds; [receiver] is the [RatePromptManager].
 */
class ActionReference(@JvmField val kind: Int, @JvmField val receiver: Any?) : () -> Unit {
    override fun invoke() {
        (receiver as RatePromptManager).onSheetClosed()
    }
}
