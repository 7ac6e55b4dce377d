package device.info

import com.google.gson.annotations.SerializedName

/** The mounted storage volumes. */
data class StorageInfoData(
    @SerializedName("storage_volumes") val storageInfo: List<StorageInfoItem>,
)
