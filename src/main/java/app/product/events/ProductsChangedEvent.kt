package app.product.events

/**
 * Posted when products were changed by the user, so lists showing them reload.
 */
class ProductsChangedEvent : ProductEvent()
