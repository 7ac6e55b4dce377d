package app.product.events

/**
 * Posted after a completed payment changed the balances of the user's products.
 */
class ProductsUpdatedEvent : ProductEvent()
