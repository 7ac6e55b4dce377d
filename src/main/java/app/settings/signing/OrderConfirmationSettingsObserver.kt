/*
 * Turns on signing method selection when order confirmation settings are reported as shown, or
 * whenever the observer was built enabled.
 */
package app.settings.signing

import I8.e_2

internal class OrderConfirmationSettingsObserver(
    private val enabled: Boolean,
    private val viewModel: SigningSettingsViewModel
) : e_2<Boolean> {
    override fun accept(showOrderConfirmationSettings: Boolean) {
        if (showOrderConfirmationSettings || enabled) {
            viewModel.enableSigningMethodSelection()
        }
    }
}
