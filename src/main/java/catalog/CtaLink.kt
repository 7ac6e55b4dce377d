/*
 * Gson-mapped call-to-action link with an optional parameter map and SSO settings; perform
 * validates it.
 */
package catalog

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class CtaLink : ActionCallback {

    @SerializedName(value = "url")
    var url: String? = null

    @SerializedName(value = "parameters")
    var parameters: Map<String, String>? = null

    @SerializedName(value = "sso_enabled")
    var ssoEnabled: Boolean = false

    @SerializedName(value = "sso_target_client_id")
    var ssoTargetClientId: String? = null

    override fun perform() {
        // A null SSO target passes, but an empty one fails; url must be non-empty.
        Preconditions.assertNullOrNotEmpty(ssoTargetClientId, "CtaLinkSsoTarget")
        Preconditions.assertNotEmpty(url, "CtaLinkUrl")
        // A null map is accepted; when present, each key and each value must be non-empty,
        // otherwise require throws IllegalArgumentException with the message assertNonEmpty.
        parameters?.let { parameters ->
            for (entry in parameters.entries) {
                Preconditions.assertNotNull(entry.key, null)
                require(entry.key.length > 0) { "assertNonEmpty" }
                Preconditions.assertNotNull(entry.value, null)
                require(entry.value.length > 0) { "assertNonEmpty" }
            }
        }
    }

}
