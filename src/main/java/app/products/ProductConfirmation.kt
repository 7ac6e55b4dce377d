package app.products

/**
 * The user's confirmation of a product selection (SwitchableAction kind 1 answers it by loading the
 * confirmed products). [productIds] are the confirmed products' ids. Guess from the name and its one use.
 */
data class ProductConfirmation(val productIds: List<String> = emptyList())
