/*
 * Gson-mapped pair of national and international numbers, with value-based equals, hashCode and
 * toString. Only the international number is readable from outside.
 */
package app.servicecenter

import com.google.gson.annotations.SerializedName

class ServiceCenterDetails {
    @SerializedName("national_number")
    private var nationalNumber: String? = null

    @SerializedName("international_number")
    private var internationalNumber: String? = null

    fun getInternationalNumber(): String? = this.internationalNumber

    /**
     * Two instances are equal only when both the national and the international number match, with
     * null matching null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ServiceCenterDetails) {
            return false
        }

        val details = other
        if (nationalNumber != details.nationalNumber) {
            return false
        }
        if (internationalNumber != details.internationalNumber) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // In Kotlin, hashCode on a null String gives 0, so two all-null instances hash to 31*0+0 =
        // 0. This is consistent with equals.
        var result = nationalNumber.hashCode()
        result = 31 * result + internationalNumber.hashCode()
        return result
    }

    override fun toString(): String {
        return "ServiceCenterDetails(nationalNumber=" + nationalNumber + ", internationalNumber=" + internationalNumber + ")"
    }
}
