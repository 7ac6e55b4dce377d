/*
 * Decides whether a guidance type should show, based on a version string kept in preferences. On
 * the first call it stores the current version cut to two parts and returns false for versioned
 * types and true for others. Later calls return true for unversioned types, and for versioned ones
 * only when the stored string is not inside the current version.
 */
package app.guidance

import android.content.SharedPreferences
import app.guidance.model.GuidanceType
import app.ui.util.StringUtils
import nb.common.config.AppVariant

object GuidanceVersion {

    @JvmStatic
    fun getVersionNumber(variant: AppVariant, sharedPreferences: SharedPreferences, guidanceType: GuidanceType) : Boolean {

        val currentVersion = "4.25.1.4003251"
        val guidanceVersionKey = "guidance_latest_stored_version"
        val storedVersion = sharedPreferences.getString(guidanceVersionKey, null)
        var strippedVersionNumber: String
        val isVersioned = guidanceType.isVersioned
        if (!storedVersion.isNullOrEmpty())
        {
            if(isVersioned == true)
            {
                //show if guidance versions are different
                return currentVersion.contains(storedVersion.toString()) == false
            }
            return true
        }
        // No stored version yet: store the current one, cut to its first two parts
        val noOfDot: Int = StringUtils.countOccurrences(currentVersion, ".")
        if(noOfDot > 1) {
            // The second dot of "4.25.1.4003251" is at index 4, so "4.25" is stored.
            strippedVersionNumber = currentVersion.substring(0, currentVersion.indexOf(".", currentVersion.indexOf(".") + 1))
        }
        else
        {
            strippedVersionNumber = currentVersion
        }

        val editor = sharedPreferences.edit()
        editor.putString(guidanceVersionKey, strippedVersionNumber)
        editor.apply()
        if(isVersioned == true) {
            return false
        }
        return true
    }
}
