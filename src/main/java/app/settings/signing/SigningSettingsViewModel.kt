package app.settings.signing

import G8.a_2
import androidx.lifecycle.ViewModel
import app.common.features.FeatureFlags
import app.settings.model.SettingsScreen
import java.util.EnumSet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.signing.SigningMethodSource
import nb.common.config.AppVariant

internal class SigningSettingsViewModel(
    private val features: FeatureFlags,
    internal val variant: AppVariant,
    private val settingsNavigator: SigningMethodSource?
) : ViewModel() {
    internal val disposables = a_2()
    private val selectedMethods = MutableStateFlow(
        EnumSet.noneOf(SettingsScreen::class.java)
    )
    val methods = selectedMethods.asStateFlow()

    /** The feature flags, as the settings screen reads them. */
    internal val featureFlags: FeatureFlags
        get() = features

    /** The entries behind [methods], which the settings screen fills on its first creation. */
    internal val mutableMethods: MutableStateFlow<EnumSet<SettingsScreen>>
        get() = selectedMethods

    /** The source that tells whether order confirmation settings are offered, when one is registered. */
    internal val orderConfirmationRepository: SigningMethodSource?
        get() = settingsNavigator

    /**
     * Adds the signing method selection screen to a copy of the current set.
     */
    fun enableSigningMethodSelection() {
        val method = SettingsScreen.SIGNING_METHOD_SELECTION
        // A fresh set is required: changing current in place would leave StateFlow holding an
        // equal value, so nothing would be emitted.
        selectedMethods.update { current ->
            val updated = current.clone()
            // Adding a method already present gives an equal set, so no new value is emitted.
            updated.add(method)
            updated
        }
    }

    public override fun onCleared() {
        disposables.e()
    }
}
