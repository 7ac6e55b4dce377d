/*
 * Pairs two lists of AccessibilityServiceInfo, the enabled services and the installed ones, so
 * they can be passed and compared as one value. Equality and hashing use both lists.
 */
package security

import android.accessibilityservice.AccessibilityServiceInfo

class AccessibilityServiceInfoContainer(
    val enabledServices: List<AccessibilityServiceInfo>,
    val installedServices: List<AccessibilityServiceInfo>
) {

    /**
     * The comparison is order-sensitive and relies on AccessibilityServiceInfo.equals for each
     * element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessibilityServiceInfoContainer) return false

        if (enabledServices != other.enabledServices) return false
        if (installedServices != other.installedServices) return false

        return true
    }

    override fun hashCode(): Int {
        var result = enabledServices.hashCode()
        result = 31 * result + installedServices.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccessibilityServiceInfoContainer(" +
                "enabledServices=$enabledServices" +
                ", installedServices=$installedServices" +
                ")"
    }
}
