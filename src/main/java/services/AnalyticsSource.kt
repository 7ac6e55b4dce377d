package services

import android.content.Context
import app.model.PilotFeedbackVersions
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import logging.NonFatalLogger
import nb.common.config.AppVariant
import nb.common.config.toLanguageCode

/**
 * The facts about the running app that analytics events carry: the app version, the language of
 * the variant and whether this version runs as a pilot. Pilot versions are listed by version
 * prefix in remote config ([RemoteConfigKey.PILOT_FEEDBACK], a JSON object read with [gson]); a
 * list that can't be parsed counts as no pilot and is reported to [nonFatalLogger].
 */
class AnalyticsSource(
    private val nonFatalLogger: NonFatalLogger,
    private val context: Context,
    private val itemStore: ItemStore,
    private val gson: Gson,
    private val variant: AppVariant,
) {

    /** The version name of the installed app, or the variant's version when the package is unknown. */
    val appVersion: String
        get() = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: variant.versionName
        } catch (e: Exception) {
            variant.versionName
        }

    /** The language code of the variant, as analytics reports it. */
    val language: String
        get() = variant.toLanguageCode()

    /** Whether the app version starts with one of the pilot versions listed in remote config. */
    fun isPilotVersion(): Boolean {
        val json = itemStore.getKey(RemoteConfigKey.PILOT_FEEDBACK)
        if (json.isNullOrEmpty()) return false
        val versions = try {
            gson.fromJson(json, PilotFeedbackVersions::class.java)?.getPilotFeedback()
        } catch (e: JsonSyntaxException) {
            nonFatalLogger.log(e)
            null
        } ?: return false
        // Only digits and dots count, so "App 4.25.1" matches the entry "4.25".
        val version = Regex("[^0-9.]").replace(appVersion, "")
        return versions.any { it != null && version.startsWith(it) }
    }

    /** The values above keyed as analytics global data. */
    fun globalData(): Map<String, String> = mapOf(
        "app_version" to appVersion,
        "wa_site_language" to language,
        "pilot_version" to if (isPilotVersion()) "yes" else "no",
    )
}
