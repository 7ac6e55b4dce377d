package app.account2

import android.content.SharedPreferences

class NotificationConsentStore (
    private val userPreferences: SharedPreferences
) {

    /** The user preferences the onboarding records its shown prompts in. */
    val sharedPreferences: SharedPreferences
        get() = userPreferences

    /**
     * apply() commits to memory at once and writes to disk in the background. Readers must use the
     * same key.
     */
    fun setNotificationConsentPrompted(value: Boolean) {
        val editor = userPreferences.edit()
        editor.putBoolean("notification_consent_prompted_in_onboarding", value)
        editor.apply()
    }

}
