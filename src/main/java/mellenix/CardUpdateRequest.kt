package mellenix

import app.enrolment.CardUpdateState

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
)
