package items

import androidx.annotation.StringRes
import faq.model.common.uitoolkit.R

/**
 * The entries of the settings screen, in the order the screen offers them, each with the string
 * resource of its title. The signing view model names the set of shown entries
 * app.settings.model.SettingsScreen.
 */
enum class SettingsItem(@StringRes val titleRes: Int) {
    ORDER_CONFIRMATION_SETTINGS(R.string.G_Confirmation_settings),
    NOTIFICATIONS_SETTINGS(R.string.Search_Notification_Settings),
    BIOMETRIC_SETUP(R.string.Biometric_EnrollPageTitleFingerprint),
    PERSONAL_CODE(R.string.G_Personal_Code),
    SIGNING_SETTINGS(R.string.Settings_Signing_Title),
    MY_ENROLMENTS(R.string.Enrolments_My_Enrolments),
    SHAKE_TO_LOGOUT(R.string.Settings_ShakeToLogOut_Title),
    VIEW_USER_ID(R.string.ProfileTab_View_Your_UserId),
    LANGUAGE_SETTINGS(R.string.G_Household_Language_Mobile),
    DARKMODE_SETTING(R.string.Settings_DarkMode_Title),
    IN_APP_DEV(R.string.Settings_InAppDev_Title);

    companion object {
        /** The signing method selection entry, as the signing view model names it. */
        @JvmField
        val SIGNING_METHOD_SELECTION: SettingsItem = SIGNING_SETTINGS
    }
}
