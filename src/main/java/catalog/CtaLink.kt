package catalog

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import i7.b_2

class CtaLink : ActionCallback {

    @b_2(value = "url")
    var url: String? = null

    @b_2(value = "parameters")
    var parameters: Map<String, String>? = null

    @b_2(value = "sso_enabled")
    var ssoEnabled: Boolean = false

    @b_2(value = "sso_target_client_id")
    var ssoTargetClientId: String? = null

    override fun perform() {
        Preconditions.assertNullOrNotEmpty(ssoTargetClientId, "CtaLinkSsoTarget")
        Preconditions.assertNotEmpty(url, "CtaLinkUrl")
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
