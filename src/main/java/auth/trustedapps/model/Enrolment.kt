/*
 * Serializable trusted-app enrolment record holding its key, signing data and state; validate()
 * checks the required fields, delegates to the key's own validate(), and adds a check that depends
 * on state.
 */
package auth.trustedapps.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import validation.Validateable
import app.validation.assertNotNull

@Serializable
@SerialName("nb.features.authentication.trustedapplications.model.Enrolment")
data class Enrolment(
    val id: String?,
    val nickname: String,
    val type: TrustedAppType?,
    @SerialName("signing_type") val signingType: SigningType?,

    val key: EnrolmentKey,
    @SerialName("signing_item_id") val signingItemId: String?,

    val state: EnrolmentState?,
    val details: Map<String, String>?,
) : Validateable {
    /**
     * Builds an enrolment before registration, leaving id, signingItemId, state and details null,
     * though validate() asserts on id and state.
     */
    constructor(nickname: String, type: TrustedAppType?, signingType: SigningType?, key: EnrolmentKey)
            : this(null, nickname, type, signingType, key, null, null, null)

    override fun validate() {
        assertNotNull(id, "id")
        assertNotNull(nickname, "nickname")

        assertNotNull(key, "key")
        key.validate()

        assertNotNull(state, "state")

        // signingItemId is asserted only in the SIGNING_REQUIRED state; in any other state it may
        // stay null.
        if (state == EnrolmentState.SIGNING_REQUIRED) {
            assertNotNull(signingItemId, "signingItemId")
        }
    }
}
