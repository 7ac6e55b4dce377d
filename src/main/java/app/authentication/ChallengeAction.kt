package app.authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What a challenge is requested for: logging in or signing an order. */
@Serializable
@SerialName("nb.features.authentication.model.ChallengeAction")
enum class ChallengeAction {
    @SerialName("login")
    LOGIN,

    @SerialName("sign")
    SIGN,
}
