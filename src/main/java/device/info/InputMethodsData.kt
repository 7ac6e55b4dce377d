package device.info

import com.google.gson.annotations.SerializedName

/** The enabled input methods. */
data class InputMethodsData(
    @SerializedName("input_methods") val inputMethods: List<InputMethodsDataItem>,
)
