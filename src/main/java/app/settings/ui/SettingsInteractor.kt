package app.settings.ui

import app.insights3.SettingsRepository
import nb.common.config.AppVariant

/**
 * What the settings screens work through: the user's saved settings go through
 * [settingsRepository], and [appVariant] tells which bank, country and segment the app runs as.
 * Built by CoreDependencyDefinitions (its else kind) from the Koin scope.
 */
class SettingsInteractor(
    val appVariant: AppVariant,
    val settingsRepository: SettingsRepository,
)
