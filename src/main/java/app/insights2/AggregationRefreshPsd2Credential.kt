/*
 * Describes a provider credential whose session needs refreshing, with its id, provider names and
 * session expiry stored as a Long.
 */
package app.insights2

import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback

data class AggregationRefreshPsd2Credential(
    @SerializedName("credential_id")
    var credentialId: String,
    @SerializedName("provider_name")
    var providerName: String,
    @SerializedName("provider_display_name")
    var providerDisplayName: String,
    @SerializedName("session_expiry_date")
    var sessionExpiryDate: Long
) : ActionCallback {
    /**
     * sessionExpiryDate is a primitive Long, so it is not checked here; a missing key leaves it at
     * 0 rather than null.
     */
    override fun perform() {
        checkNotNull(credentialId)
        checkNotNull(providerName)
        checkNotNull(providerDisplayName)
    }
}
