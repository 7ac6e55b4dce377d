/*
 * Kind 0 commits the APK records to preferences, sets apkHashesDirty and returns Unit; every other
 * kind reads the telephony call state and returns it as a word.
 */
package app.device

import android.content.SharedPreferences
import app.bridge2.ServiceComponents
import app.security.ApiLoggable
import device.info.TelephonyInfoCollector

// Runs one of two tasks chosen by [kind]: saving the APK hashes or reading the call state.
class BackgroundTask internal constructor(
    private val target: ApiLoggable,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        // target must be of the type the branch expects, otherwise the cast throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val devicePrefsCollector = target as DeviceHashProvider
                val sharedPrefs: SignatureHashesPreferences = devicePrefsCollector.hashesPreferences
                // Each record becomes one line through its toString(), so the stored text has one
                // line per APK.
                val asString: String =
                    devicePrefsCollector.apkRecords.values.joinToString(separator = "\n")
                val prefs: SharedPreferences = sharedPrefs.contextRepository.context
                    .getSharedPreferences(sharedPrefs.fileKey, 0)
                val editor: SharedPreferences.Editor = prefs.edit()
                editor.putString(
                    "APK_HASHES",
                    asString
                )
                // commit() writes before returning, so apkHashesDirty is set only after the write
                // attempt has finished.
                editor.commit()
                devicePrefsCollector.apkHashesDirty = true
                return Unit
            }
            else -> {
                val components =
                    (target as TelephonyInfoCollector).components as ServiceComponents
                // 0, 1 and 2 are the TelephonyManager idle, ringing and off-hook call states; any
                // other value gives "unknown".
                return when (components.contextRepository.telephonyManager.callState) {
                    0 -> "idle"
                    1 -> "ringing"
                    2 -> "offhook"
                    else -> "unknown"
                }
            }
        }
    }
}
