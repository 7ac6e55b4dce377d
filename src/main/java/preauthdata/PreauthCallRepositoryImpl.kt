package preauthdata

import bootstrap.PreferencesProvider
import environment.EnvironmentSettings

/**
 * The [PreauthCallRepository] over the backend service [api], with the app's preference stores
 * and the variant's environment.
 */
class PreauthCallRepositoryImpl(
    val api: PreauthCallApi,
    val appPreferences: PreferencesProvider,
    val environmentSettings: EnvironmentSettings,
) : PreauthCallRepository
