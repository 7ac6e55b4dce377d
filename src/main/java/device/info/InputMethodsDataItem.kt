package device.info

import i7.b_2

/**
 * Fields follow the values read from each enabled InputMethodInfo.
 */
data class InputMethodsDataItem(
    @b_2("i2") val inputMethodId: String,
    @b_2("i3") val inputMethodPackageName: String,
    @b_2("i4") val inputMethodServiceName: String,
    @b_2("i5") val inputMethodServicePermission: String,
    @b_2("i6") val inputMethodIsDefault: Boolean,
    @b_2("i7") val inputMethodIsSystemApp: Boolean,
    @b_2("i8") val inputMethodIsEnabled: Boolean,
)
