package provider

import app.error.logging.DispatchingLambda
import json.SerializedName
import app.callbacks4.ActionCallback

/**
 * Wrapper for the "providers" array of the payload.
 */
class ProviderList : ActionCallback {
    @SerializedName("providers")
    private lateinit var _providers: MutableList<ProviderDetails>

    /**
     * Returns a copy, so callers can neither change the backing list nor see a later re-sort.
     */
    val providers: List<ProviderDetails>
        get() = this._providers.toList()

    override fun perform() {
        // Drops, in place, the deserialized providers that fail their own check. This throws if
        // "providers" was absent, because the lateinit is then unset.
        this._providers.retainAll { DispatchingLambda(1)(it) as Boolean }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProviderList) {
            return false
        }
        val providerList = other
        if (this._providers != providerList._providers) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return this._providers.hashCode()
    }

    override fun toString(): String {
        return "TinkProviders(_providers=$_providers)"
    }
}
