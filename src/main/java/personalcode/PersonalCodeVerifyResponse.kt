/*
 * Serializable response that carries the authorization code returned by a personal code check.
 * Running it as a callback checks that the code is present.
 */
package personalcode

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.authentication.personalcode.model.PersonalCodeVerifyResponse")
class PersonalCodeVerifyResponse(@SerialName("authorization_code") val authorizationCode: String) : ActionCallback {

    /**
     * Passes the JSON key as the label for the check.
     */
    override fun perform() {
        Preconditions.assertNotNull(authorizationCode, "authorization_code")
    }

}
