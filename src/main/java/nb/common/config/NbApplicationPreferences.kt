package nb.common.config

import app.typekey.ClassTypeKey as c_2
import org.koin.core.qualifier.Qualifier
/**
 * Keys of the application preferences.
 */
interface NbApplicationPreferences {
    companion object {
        /**
         * Prefix of feature preference keys.
         */
        const val APPLICATION_FEATURE_PREFERENCE = "feature_"

        const val APPLICATION_MIGRATE_COMPLETE = "pref_migrate_complete"

        const val APPLICATION_FIRST_LOGIN = "first_login_done"

        const val APPLICATION_TEST_PREFERENCE = "test"

        const val APPLICATION_VERSION_FROM_LAST_SESSION = "application_version_for_last_session"

        const val KEY_DEVICEID = "installationId"

        /**
         * Only these four keys are listed. Keys built from the feature_ prefix and the test key
         * are not in it, so anything that works from this list does not cover them.
         */
        val preservedKeys = listOf(
            KEY_DEVICEID,
            APPLICATION_FIRST_LOGIN,
            APPLICATION_MIGRATE_COMPLETE,
            APPLICATION_VERSION_FROM_LAST_SESSION
        )

        /** The keys that belong to the application preferences: [preservedKeys]. */
        val applicationKeys: List<String> get() = preservedKeys

        fun createPreferencesClass(): c_2 {
            return c_2(NbApplicationPreferences::class)
        }

        /** The Koin qualifier of the application preferences: [createPreferencesClass]. */
        fun applicationQualifier(): Qualifier = createPreferencesClass()

        /** Same as [applicationQualifier]. */
        fun qualifier(): Qualifier = createPreferencesClass()

        /**
         * The Koin qualifier of the preferences that record whether the rating prompt was shown:
         * the application preferences ([createPreferencesClass]).
         */
        fun ratingShownPreferencesKey(): c_2 = createPreferencesClass()

        /** Same as [applicationQualifier]. */
        fun appPreferencesQualifier(): Qualifier = createPreferencesClass()

        /** The key under which the application preferences are registered. */
        val preferencesKey: PreferencesKey get() = PreferencesKey
    }

    /** The key of the application preferences, turned into their Koin qualifier on demand. */
    object PreferencesKey {
        fun toQualifier(): Qualifier = createPreferencesClass()
    }

    /** The qualifiers of the application preferences, as the Koin modules name them. */
    object Qualifiers {
        fun preferences(): Qualifier = createPreferencesClass()

        fun preferencesQualifier(): Qualifier = createPreferencesClass()
    }
}
