package app.content

/**
 * The localized content documents the savings service serves; a constant's name is the content key
 * of its document in the "{prefix}/content/{contentKey}" request.
 */
enum class LocalizedContentParcel {
    /** The trading terms of the Finnish market. */
    FI_TRADING_TERMS
}
