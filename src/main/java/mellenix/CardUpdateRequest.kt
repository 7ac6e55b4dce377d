package mellenix

import app.enrolment.CardUpdateState
import app.enrolment.CardUpdateStatus

/**
 * A card or profile update as the enrolment screens follow it: its [type], where it stands
 * ([state]), the id of the signing it needs (empty until fetched) and the card it concerns
 * (empty for a profile update).
 */
data class CardUpdateRequest(
    val type: UpdateType,
    val state: CardUpdateState,
    val signingId: String,
    val cardId: String
) {
    /** The finished update this request reports; NONE until it reaches [CardUpdateState.CHECK]. */
    val status: CardUpdateStatus
        get() = when {
            state != CardUpdateState.CHECK -> CardUpdateStatus.NONE
            type == UpdateType.PROFILE_UPDATE -> CardUpdateStatus.UPDATE_PROFILE
            else -> CardUpdateStatus.REMOVE_CARD
        }

    /**
     * Whether the finished update succeeded: its result id is non-empty (an empty one marks a
     * failure); null while the update has not finished.
     */
    val isSuccess: Boolean?
        get() = if (state == CardUpdateState.CHECK) cardId.isNotEmpty() else null
}
