/*
 * Holds the top-level provider response as a list of Provider2 entries. perform validates each
 * provider in turn, and findProviderByCardProduct picks the provider that serves a given card
 * product.
 */
package mellenix.enrolment2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class ProviderV2Response : ActionCallback {
    @SerializedName("providers")
    lateinit var providers: List<Provider2>
        private set
    
    override fun perform() {
        Objects.requireNonNull(providers)
        for (provider in providers) {
            provider.perform()
        }
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProviderV2Response) return false
        if (providers != other.providers) return false
        return true
    }
    override fun hashCode(): Int = providers.hashCode()
    override fun toString(): String = "ProviderV2Response(providers=$providers)"

    /**
     * Returns the first provider whose accepted card products contain this id, or null; matching
     * is exact, so list order decides when several providers accept it.
     */
    fun findProviderByCardProduct(cardProductId: String) =
        providers.firstOrNull { cardProductId in it.acceptedCardProducts }
}
