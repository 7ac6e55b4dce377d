/*
 * A Gson-mapped holder for a product exclusion string and an ownership float.
 */
package app.summary

import com.google.gson.annotations.SerializedName
class ProductExclusionData(
    @SerializedName(value = "product_exclusion")
    private val productExclusion: String,
    @SerializedName(value = "ownership")
    private val ownership: Float
) {
}
