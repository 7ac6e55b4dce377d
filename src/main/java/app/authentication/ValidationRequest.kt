/*
 * Wraps a single response code, serialized under the key "response_code".
 */
package app.authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.authentication.model.ValidationRequest")
data class ValidationRequest(@SerialName("response_code") val responseCode: String)
