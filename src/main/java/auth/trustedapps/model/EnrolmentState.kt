package auth.trustedapps.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** State of a trusted-application enrolment: ready, or waiting for the user to sign it. */
@Serializable
@SerialName("nb.features.authentication.trustedapplications.model.EnrolmentState")
enum class EnrolmentState {
    ACTIVE,
    SIGNING_REQUIRED,
}
