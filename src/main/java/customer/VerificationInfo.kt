/*
 * Pairs a field type with a field value mapped by Gson. Two instances are equal only when both
 * strings match.
 */
package customer

import com.google.gson.annotations.SerializedName
class VerificationInfo(
    @SerializedName("field_type") private val fieldType: String,
    @SerializedName("field_value") private val fieldValue: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerificationInfo) return false

        if (fieldType != other.fieldType) return false
        if (fieldValue != other.fieldValue) return false

        return true
    }

    /**
     * Both strings are declared non-null, so the result is the hash of fieldType times 31 plus the
     * hash of fieldValue.
     */
    override fun hashCode(): Int {
        var result = fieldType.hashCode()
        result = 31 * result + fieldValue.hashCode()
        return result
    }

    override fun toString(): String {
        return "VerificationInfo(fieldType=$fieldType, fieldValue=$fieldValue)"
    }
}
