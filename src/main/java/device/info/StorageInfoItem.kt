package device.info

import com.google.gson.annotations.SerializedName

/** One storage volume: free and total bytes, mount point, mount state and storage type. */
data class StorageInfoItem(
    @SerializedName("free_space") val freeSpace: Long,
    @SerializedName("mount_point") val mountPoint: String,
    @SerializedName("mount_state") val mountState: String,
    @SerializedName("total_space") val totalSpace: Long,
    @SerializedName("type") val type: String,
)
