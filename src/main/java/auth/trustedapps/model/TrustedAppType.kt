package auth.trustedapps.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Kind of trusted application an enrolment is made for. */
@Serializable
@SerialName("nb.features.authentication.trustedapplications.model.EnrolmentType")
enum class TrustedAppType {
    ANDROID,
}
