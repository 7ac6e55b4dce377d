/*
 * Serializable key id and content pair nested in each Enrolment; validate() asserts both fields by
 * name and is called from Enrolment.validate().
 */
package auth.trustedapps.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import validation.Validateable
import app.validation.assertNotNull

@Serializable
@SerialName("nb.features.authentication.trustedapplications.model.EnrolmentKey")
data class EnrolmentKey(
    val id: String,
    val content: String,
) : Validateable {
    override fun validate() {
        assertNotNull(id, "id")
        assertNotNull(content, "content")
    }
}
