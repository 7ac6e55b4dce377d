/*
 * Serializable request body that carries one personal code under the JSON key personal_code.
 */
package personalcode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.authentication.personalcode.model.PersonalCodeManagementRequest")
class PersonalCodeManagementRequest(@SerialName("personal_code") val personalCode: String)
