/*
 * Serializable wrapper holding a list of Enrolment records under an enrolments field.
 */
package auth.trustedapps.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.authentication.trustedapplications.model.Enrolments")
data class Enrolments(
    val enrolments: ArrayList<Enrolment>,
)
