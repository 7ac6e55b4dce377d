/*
 * Serializable request body that pairs an authorization code with a personal code, sent under the
 * JSON keys authorization_code and personal_code.
 */
package personalcode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.authentication.personalcode.model.PersonalCodeVerifyRequest")
class PersonalCodeVerifyRequest(@SerialName("authorization_code") val authorizationCode: String,
                                @SerialName("personal_code") val personalCode: String)
