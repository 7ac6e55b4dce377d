/*
 * Carries an error body decoded with kotlinx serialization: an error code, its description and a
 * list of agreements. The init block calls perform(), which asserts that each of the three fields
 * is non-null and then calls perform() on every agreement in order. equals and hashCode cover all
 * three fields, with the lists compared element by element.
 */
package app.auth

import app.agreements.model.Agreement
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class AgreementConflictError(

    @SerialName("error")
    val error: String,

    @SerialName("error_description")
    val errorDescription: String,

    @SerialName("agreements")
    val agreements: List<Agreement>

) : ActionCallback {

    /**
     * Any exception from these checks propagates out of the constructor, so no instance is
     * created.
     */
    init {
        perform()
    }

    override fun perform() {
        Preconditions.assertNotNull(error, "error")
        Preconditions.assertNotNull(errorDescription, "errorDescription")
        Preconditions.assertNotNull(agreements, "agreements")
        agreements.forEach { it.perform() }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AgreementConflictError) return false
        if (error != other.error) return false
        if (errorDescription != other.errorDescription) return false
        if (agreements != other.agreements) return false
        return true
    }

    override fun hashCode(): Int {
        var result = error.hashCode()
        result = 31 * result + errorDescription.hashCode()
        result = 31 * result + agreements.hashCode()
        return result
    }

    override fun toString(): String {
        return "AgreementConflictError(error=$error, errorDescription=$errorDescription, agreements=$agreements)"
    }

}
