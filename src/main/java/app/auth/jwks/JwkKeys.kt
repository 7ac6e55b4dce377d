/*
 * Deserializable wrapper for a JSON Web Key set, holding its keys list under the "keys" field.
 */
package app.auth.jwks

import java.util.ArrayList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.authentication.jwks.model.Keys")
class JwkKeys(
    @SerialName("keys") val keys: ArrayList<Key>
)
