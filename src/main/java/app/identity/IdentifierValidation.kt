/*
 * Gson-mapped result of checking one identifier: an optional corrected value, a description, a
 * label and a severity. Only the label is publicly readable.
 */
package app.identity

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class IdentifierValidation constructor(
        @SerializedName("corrected_value") private var correctedValue: String?,
        @SerializedName("description") private var description: String,
        @SerializedName("label") var label: String,
        @SerializedName("severity") private var severity: String
) : ActionCallback {

    override fun perform() {
        Preconditions.assertNotNull(label, null)
        // An empty label fails with an IllegalArgumentException, while description and severity
        // are only checked for being set.
        require(label.length > 0) { "assertNonEmpty" }
        // Fail with a NullPointerException when deserialization left these fields unset.
        description.hashCode()
        severity.hashCode()
    }

    override fun toString(): String = "IdentifierValidation(correctedValue=$correctedValue, description=$description, label=$label, severity=$severity)"
}
