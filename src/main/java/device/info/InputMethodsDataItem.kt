/*
 * Holds one enabled input method's identity, service and status flags, serialized by Gson under
 * short keys.
 */
package device.info

import com.google.gson.annotations.SerializedName
/**
 * InputMethodsExtractor builds each item, and computes the three Boolean fields itself.
 */
data class InputMethodsDataItem(
    @SerializedName("i2") val inputMethodId: String,
    @SerializedName("i3") val inputMethodPackageName: String,
    @SerializedName("i4") val inputMethodServiceName: String,
    @SerializedName("i5") val inputMethodServicePermission: String,
    @SerializedName("i6") val inputMethodIsDefault: Boolean,
    @SerializedName("i7") val inputMethodIsSystemApp: Boolean,
    @SerializedName("i8") val inputMethodIsEnabled: Boolean,
)
