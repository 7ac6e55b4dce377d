/*
 * On any error, it turns on signing method selection only if the observer was built enabled, and
 * otherwise ignores the error.
 */
package app.settings.signing

import I8.e_2

internal class SettingsErrorObserver(
    private val enabled: Boolean,
    private val viewModel: SigningSettingsViewModel
) : e_2<Throwable> {
    override fun accept(throwable: Throwable) {
        if (enabled) {
            viewModel.enableSigningMethodSelection()
        }
    }
}
