/*
 * Gathers free space, total space, mount point, mount state and a storage type for each volume
 * that StorageManager reports. collect takes each volume's directory from the public property on
 * Android R and later, or through reflection on getPath before R, and hands it to
 * buildStorageInfo. Both buildStorageInfo and getStorageType use a map from name to path that
 * getMountPoints builds once per collect by parsing the output of the mount command. Any failure
 * in collect gives an empty result rather than a partial list.
 */
package device.info

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import app.base.BaseCollector
import app.bridge2.ServiceComponents
import app.debug.SystemUtils
import java.io.File
import java.lang.reflect.Method
import app.logging3.ErrorType
import logging.ifBlankUse
import logging.logTag

internal class StorageInfoExtractor(componentss: ServiceComponents) : BaseCollector(componentss) {

    /**
     * Items collect in a local list, so an exception from any volume discards those already built
     * and falls through to the empty result below.
     */
    override fun collect(): StorageInfoData {
        try {
            val storageInfo = mutableListOf<StorageInfoItem>()
            val mountPoints = getMountPoints()
            // On R and later the directory comes from the public API, and volumes whose directory
            // is null are skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val storageManager =
                    components.deviceContext.context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                val volumes = storageManager.storageVolumes
                for (storageVolume in volumes) {
                    val dir = storageVolume.directory ?: continue
                    storageInfo.add(buildStorageInfo(dir, mountPoints, storageVolume))
                }
            } else {
                // Before R the path comes through reflection, and any reflection failure lands in
                // the catch below and drops every volume.
                val storageClass = Class.forName("android.os.storage.StorageVolume")
                val method: Method = storageClass.getMethod("getPath")
                val storageManager =
                    components.deviceContext.context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                val volumes = storageManager.storageVolumes
                for (storageVolume in volumes) {
                    // This branch skips no volume, and a null path makes the cast throw.
                    val path = method.invoke(storageVolume) as String
                    val directory = File(path)
                    storageInfo.add(
                        buildStorageInfo(directory, mountPoints, storageVolume)
                    )
                }
            }
            return StorageInfoData(
                storageInfo
            )
        } catch (t: Throwable) {
            // After reporting, execution continues to the empty-result return.
            reportError(t, ErrorType.UNEXPECTED)
        }
        if (SystemUtils.loggingEnabled) {
            logTag(this)
            for (line in "StorageInfoExtractor failed to get data".lines()) {
                // lines are not printed
            }
        }
        return StorageInfoData(
            emptyList()
        )
    }

    /**
     * Space figures come straight from File, which reports 0 for a path that names no partition.
     * Each lookup that can throw is reported as STORAGE_TYPE_ERROR and becomes "unknown".
     */
    fun buildStorageInfo(
        directory: File, mountPoints: LinkedHashMap<String, String>, storageVolume: StorageVolume?
    ): StorageInfoItem {
        val freeSpace = directory.freeSpace
        // The map is keyed by last path segment, so /storage/1234-ABCD looks up "1234-ABCD". With
        // no entry, the directory's absolute path is used instead.
        val mountPoint = mountPoints[directory.name].ifBlankUse(
            directory.absolutePath.ifBlankUse("unknown")
        )
        val totalSpace = directory.totalSpace
        val kind = try {
            // The volume's own state wins, and Environment is asked only when no volume is passed.
            storageVolume?.state ?: Environment.getExternalStorageState(directory).ifBlankUse("unknown")
        } catch (t: Throwable) {
            reportError(t, ErrorType.STORAGE_TYPE_ERROR)
            "unknown"
        }
        // A failed type lookup still yields an item, with type "unknown".
        val type = try {
            getStorageType(directory, mountPoints, storageVolume)
        } catch (t: Throwable) {
            reportError(t, ErrorType.STORAGE_TYPE_ERROR)
            "unknown"
        }
        return StorageInfoItem(
            freeSpace = freeSpace,
            mountPoint = mountPoint,
            mountState = kind,
            totalSpace = totalSpace,
            type = type
        )
    }

    companion object {
        /**
         * Reads all mounted storage volumes and returns a map of mount point names to their paths.
         */
        fun getMountPoints(): LinkedHashMap<String, String> {
            val mountPointsTmp = mutableListOf<String>()
            val mountPoints =
                LinkedHashMap<String, String>()
            // Whole-line match, case-insensitive: the line must contain vold, then one of the
            // listed file system types, then rw, in that order.
            val filter = Regex("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")
            // If the command cannot start, this stays empty and the method returns an empty map.
            var data = ""
            try {
                val mountProc =
                    ProcessBuilder().command("mount").redirectErrorStream(true).start()
                mountProc.inputStream.use { input ->
                    val buffer = ByteArray(1024)
                    var count: Int
                    while (input.read(buffer).also { count = it } != -1) {
                        data += String(buffer, 0, count)
                    }
                }
                // Draining the output before waitFor keeps the child from blocking on a full pipe,
                // and the exit code is not checked.
                mountProc.waitFor()
            } catch (ex: Exception) {
                // Failures are only printed, and whatever output was read so far is still parsed.
                ex.printStackTrace()
            }
            val lines = data.split("\n")
            for (line in lines) {
                // For example, "/dev/block/vold/public:179,1 /mnt/media_rw/1234-ABCD vfat
                // rw,dirsync 0 0" matches, while any line mentioning asec is dropped even if it
                // matches.
                if (!line.lowercase().contains("asec") && line.matches(filter)) {
                    val parts = line.split(" ")
                    for (i in parts) {
                        // From that line the device token is dropped because it contains vold,
                        // which leaves /mnt/media_rw/1234-ABCD.
                        if (i.startsWith("/") && !i.lowercase().contains("vold")) mountPointsTmp.add(
                            i
                        )
                    }
                }
            }
            for (mSetElement in mountPointsTmp) {
                // The key is the last segment, "1234-ABCD". A later path with the same segment
                // overwrites the value but keeps the first insertion position.
                val key = mSetElement.split("/").last()
                mountPoints[key] = mSetElement
            }

            return mountPoints
        }

        /**
         * Gets the storage type from storage volume.
         *
         * @param storageVolume the storage volume
         * @param mountPoints a list of mounted volumes
         * @param file the target directory
         */
        fun getStorageType(
            file: File, mountPoints: LinkedHashMap<String, String>, storageVolume: StorageVolume?
        ): String {
            // Without a volume, the type is judged from the directory name alone, checking usb
            // first, then emulated, then the mount map.
            return if (storageVolume == null) {
                val name = file.name.lowercase()
                return when {
                    name.contains("usb") -> "usb"
                    name.contains("emulated") -> "internal"
                    mountPoints.containsKey(file.name) -> "sdcard"
                    else -> "unknown"
                }
            } else if (storageVolume.isEmulated) {
                // An emulated volume counts as internal whatever its name.
                return "internal"
            } else if (storageVolume.isRemovable) {
                // For a removable volume, a name containing usb wins. Otherwise the lookup uses
                // the name in its original case, so removable /storage/1234-ABCD with key
                // "1234-ABCD" gives "sdcard".
                val name = file.name.lowercase()
                return when {
                    name.contains("usb") -> "usb"
                    mountPoints.containsKey(file.name) -> "sdcard"
                    else -> "unknown"
                }
            } else {
                "unknown"
            }
        }
    }
}
