package app.ui3

import app.personalization.PersonalizationSettings

/**
 * Maps fetched personalization settings to whether this is their first use: only then does
 * ChainedSettingsStep build the home view's widget entries and store them. A missing flag counts as
 * not the first use.
 */
class ResultMapper : I8.g_2<PersonalizationSettings, Boolean> {
    override fun apply_2(settings: PersonalizationSettings): Boolean = settings.isFirsTimeUse == true
}
