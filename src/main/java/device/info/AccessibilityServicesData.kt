/*
 * Pairs the device-wide accessibility enabled flag with the list of per-service items, written to
 * JSON under keys v10 and v11. Equality, hashing and toString are written by hand and use both
 * fields.
 */
package device.info

import com.google.gson.annotations.SerializedName

class AccessibilityServicesData(
        accessibilityServices: List<AccessibilityServiceDataItem>,
        accessibilityEnabled: Boolean)
{
    /**
     * The constructor arguments are stored in annotated properties so that the JSON keys attach to
     * these fields.
     */
    @SerializedName("v10")
    private val accessibilityEnabled: Boolean = accessibilityEnabled
    @SerializedName("v11")
    private val accessibilityServices: List<AccessibilityServiceDataItem> = accessibilityServices

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessibilityServicesData) return false
        if (accessibilityEnabled != other.accessibilityEnabled) return false
        // List equality compares the items in order, using AccessibilityServiceDataItem.equals for
        // each one.
        if (accessibilityServices != other.accessibilityServices) return false

        return true
    }

    override fun hashCode(): Int {
        // Hash is 31 times the flag hash plus the list hash: enabled with an empty list gives 31 *
        // 1231 + 1 = 38162.
        var result = accessibilityEnabled.hashCode()
        result = 31 * result + accessibilityServices.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccessibilityServicesData(accessibilityEnabled=$accessibilityEnabled, accessibilityServices=$accessibilityServices)"
    }
}
