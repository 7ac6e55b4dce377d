package app.state

import app.device.ApkHashRecord
import app.device.DeviceHashProvider

/**
 * Fills the APK hash cache of a [DeviceHashProvider] from the records saved in its preferences
 * file under APK_HASHES (one record a line); nothing is read when none were saved. kind is the
 * merged-lambda selector; 3 is the only kind its callers create.
 */
class IndexedAction(private val kind: Int, private val target: Any) : () -> Unit {

    override fun invoke() {
        val provider = target as DeviceHashProvider
        val preferences = provider.hashesPreferences
        val saved = preferences.contextRepository.context
            .getSharedPreferences(preferences.fileKey, 0)
            .getString("APK_HASHES", null) ?: return
        for (line in saved.lines()) {
            val record = ApkHashRecord.parse(line) ?: continue
            provider.apkRecords[record.sourcePath] = record
        }
    }
}
