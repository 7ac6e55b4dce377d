/*
 * Wraps a list of IdentifierValidation entries and validates the list, then each entry in order,
 * so the first failing entry throws.
 */
package app.identity

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class IdentifierValidations constructor(
        validations: ArrayList<IdentifierValidation>
) : ActionCallback {

    @SerializedName("validations")
    val validations: List<IdentifierValidation> = validations

    override fun perform() {
        // Fails with a NullPointerException when deserialization left the list unset.
        validations.hashCode()
        for (validation: IdentifierValidation in validations)
            validation.perform()
    }
}
