package provider

import com.google.gson.annotations.SerializedName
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
        // Only NullPointerException and IllegalArgumentException from a provider's check drop it;
        // any other exception reaches the caller.
        this._providers.retainAll {
            try {
                it.perform()
                true
            } catch (e: NullPointerException) {
                false
            } catch (e: IllegalArgumentException) {
                false
            }
        }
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
