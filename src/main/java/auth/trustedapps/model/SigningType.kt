package auth.trustedapps.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Whether an enrolment must be signed before it is used. */
@Serializable
@SerialName("nb.features.authentication.trustedapplications.model.SigningType")
enum class SigningType {
    SIGNING_REQUIRED,
}
