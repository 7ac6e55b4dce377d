package app.product2

/**
 * Why a Tink product is left out of aggregation ("product_exclusion"): as Tink's account
 * exclusion, from leaving out everything to leaving out nothing. Parcelled by name.
 */
enum class GroundsOfDisputeData {
    AGGREGATION,
    PFM_AND_SEARCH,
    PFM_DATA,
    NONE
}
