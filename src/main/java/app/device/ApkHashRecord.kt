package app.device

/**
 * The MD5 [hash] of the APK at [sourcePath], valid while the package's [lastUpdateTime] matches.
 * [toString] gives the one-line form the records are saved in (see [BackgroundTask]) and [parse]
 * reads it back; the path comes last, so it may hold any character but a line break.
 */
internal data class ApkHashRecord(
    val sourcePath: String,
    val hash: String,
    val lastUpdateTime: Long
) {
    override fun toString(): String = "$hash $lastUpdateTime $sourcePath"

    companion object {
        /** Null for a line that is not a saved record. */
        fun parse(line: String): ApkHashRecord? {
            val parts = line.split(' ', limit = 3)
            if (parts.size != 3) return null
            val lastUpdateTime = parts[1].toLongOrNull() ?: return null
            return ApkHashRecord(sourcePath = parts[2], hash = parts[0], lastUpdateTime = lastUpdateTime)
        }
    }
}
