package app.summary

import json.JsonKey

/**
 * Holds the product_exclusion and ownership values read from JSON.
 */
class ProductExclusionData(
    @JsonKey(value = "product_exclusion")
    private val productExclusion: String,
    @JsonKey(value = "ownership")
    private val ownership: Float
) {
}
