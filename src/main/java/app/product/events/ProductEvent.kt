package app.product.events

/**
 * Posted when the user's products changed, for example after money moved between them; listeners
 * drop what they cached from the old state.
 */
open class ProductEvent
