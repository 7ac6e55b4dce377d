package nb.features.guidance

import android.content.SharedPreferences
import androidx.core.content.edit
import app.guidance.GuidanceStore
import app.guidance.model.GuidanceType
import app.ui.touch.PromptHandle
import java.util.Locale

class GuidanceController(val guidanceCounter: GuidanceStore) {
    var currentPrompt: PromptHandle? = null

    fun dismiss() {
        currentPrompt?.dismiss(false)
        currentPrompt = null
    }

    fun getCount(type: GuidanceType): Int =
        guidanceCounter.sharedPreferences.getInt(type.name.lowercase(Locale.ROOT), 0)

    fun incrementCount(type: GuidanceType) {
        guidanceCounter.saveCounter(type, getCount(type) + 1)
    }

    /** How many times the guidance of this type was started or shown so far. */
    fun displayCount(type: GuidanceType): Int = getCount(type)

    /** Counts one more start of this guidance (the home screen counts its visits this way). */
    fun start(type: GuidanceType) = incrementCount(type)

    /** Counts one more display of this guidance. */
    fun markShown(type: GuidanceType) = incrementCount(type)

    /** Marks the guidance as done for good, so [isCompleted] answers true from now on. */
    fun markAsShown(type: GuidanceType, sharedPrefs: SharedPreferences) = markShown(type, sharedPrefs)

    companion object {
        @JvmStatic
        fun isCompleted(guidanceType: GuidanceType, sharedPrefs: SharedPreferences): Boolean =
            wasShown(guidanceType, sharedPrefs)

        @JvmStatic
        fun wasShown(
            guidanceType: GuidanceType,
            sharedPrefs: SharedPreferences,
        ): Boolean {
            val preferenceKey = "guidance_preference_key"
            // No stored set means no guidance has been marked yet, so every type reads as not
            // shown.
            val guidances = sharedPrefs.getStringSet(preferenceKey, null) ?: return false
            val guidanceName = guidanceType.key
            return guidances.contains(guidanceName)
        }

        @JvmStatic
        fun markShown(
            guidanceType: GuidanceType,
            sharedPrefs: SharedPreferences,
        ) {
            val preferenceKey = "guidance_preference_key"
            val existingSet = sharedPrefs.getStringSet(preferenceKey, null)

            // Copies into a fresh set because the set returned by getStringSet must not be
            // modified.
            val guidances = mutableSetOf<String>()
            if (existingSet != null) {
                guidances.addAll(existingSet)
            }

            val guidanceName = guidanceType.key
            // Writes only when the key is new, so repeated calls for the same type leave
            // preferences untouched.
            if (guidances.add(guidanceName)) {
                sharedPrefs.edit {
                    putStringSet(preferenceKey, guidances)
                }
            }
        }
    }
}
