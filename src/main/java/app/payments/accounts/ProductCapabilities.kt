package app.payments.accounts

/**
 * A product's rights built flag by flag: the same class as ProductDetails.
 */
typealias ProductCapabilities = ProductDetails
