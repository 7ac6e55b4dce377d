package app.enrolment

import kotlinx.coroutines.flow.update

/**
 * Marks the profile update as loading, runs it and publishes its result.
 */
internal class ProfileUpdateCoroutine(
    private val viewModel: EnrolmentViewModel,
    private val profileId: String,
    private val providerId: String
) {
    suspend fun run() {
        // Loading is published before the suspending call so observers see it while the update
        // runs.
        viewModel.profileUpdateState.update {
            CardUpdateState(
                cardId = null,
                type = UpdateType.PROFILE_UPDATE,
                cardUpdateState = ApplicationData.LOADING,
                providerId = providerId,
                profileId = profileId
            )
        }
        val successful = viewModel.updateProfile(profileId, providerId)
        // providerId and profileId are not passed here, so they take CardUpdateState defaults;
        // cardId carries updateProfile's result.
        viewModel.profileUpdateState.update {
            CardUpdateState(
                cardId = successful,
                type = UpdateType.PROFILE_UPDATE,
                cardUpdateState = ApplicationData.DONE
            )
        }
    }
}
