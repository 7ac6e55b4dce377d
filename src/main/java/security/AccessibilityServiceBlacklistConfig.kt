/*
 * Holds lists of blacklisted service names and trusted install sources read from JSON, and perform
 * checks both for null. Building an instance in code runs that check at once, and validate runs it
 * again on demand. EMPTY is one shared instance with two empty lists.
 */
package security

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class AccessibilityServiceBlacklistConfig(
    @SerializedName("blacklist")
    val blacklistedServices: List<String>,
    @SerializedName("trusted_sources")
    val trustedInstallSources: List<String>
) : ActionCallback {
    companion object {
        val EMPTY = AccessibilityServiceBlacklistConfig(listOf(),  listOf())
    }

    /**
     * This init comes after the constructor properties, so both lists are assigned before perform
     * reads them.
     */
    init {
        perform()
    }

    override fun perform() {
        checkNotNull(blacklistedServices)
        checkNotNull(trustedInstallSources)
    }

    /** Checks a parsed copy: Gson builds it without running [init], so nulls may have got in. */
    fun validate() {
        perform()
    }

    /**
     * Both lists compare in order, so the same names listed in a different order make two configs
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessibilityServiceBlacklistConfig) return false

        if (blacklistedServices != other.blacklistedServices) return false
        if (trustedInstallSources != other.trustedInstallSources) return false

        return true
    }

    override fun hashCode(): Int {
        var result = blacklistedServices.hashCode()
        result = 31 * result + trustedInstallSources.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccessibilityServiceBlacklistConfig(" +
                "blacklistedServices=$blacklistedServices" +
                ", trustedInstallSources=$trustedInstallSources" +
                ")"
    }
}
