/*
 * Wraps a decoded list of agreements and checks each in list order; an empty list passes, and the
 * first agreement that throws stops the rest.
 */
package app.agreements.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.callbacks4.ActionCallback

@Serializable
@SerialName("nb.features.authentication.useraccounts.model.AgreementEnvelope")
data class AgreementEnvelope(
    val agreements: List<Agreement>
) : ActionCallback {
    override fun perform() {
        agreements.forEach {
            it.perform()
        }
    }
}
