package app.enrolment

import kotlinx.coroutines.flow.update
import mellenix.CardUpdateRequest
import mellenix.UpdateType

/**
 * Marks the profile update as loading, runs it and publishes its result.
 */
internal class ProfileUpdateCoroutine(
    private val viewModel: EnrolmentViewModel,
    private val profileId: String,
    private val providerId: String
) {
    suspend fun run() {
        // POTENTIAL_CHECK is published before the suspending call so observers see it while the
        // update runs.
        viewModel.profileUpdateState.update {
            CardUpdateRequest(
                type = UpdateType.PROFILE_UPDATE,
                state = CardUpdateState.POTENTIAL_CHECK,
                signingId = "",
                cardId = ""
            )
        }
        val successful = viewModel.updateProfile(profileId, providerId)
        // cardId carries updateProfile's result.
        viewModel.profileUpdateState.update {
            CardUpdateRequest(
                type = UpdateType.PROFILE_UPDATE,
                state = CardUpdateState.CHECK,
                signingId = "",
                cardId = successful
            )
        }
    }
}
