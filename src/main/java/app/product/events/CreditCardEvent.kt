package app.product.events

/**
 * Posted after a transfer from a credit card to an account changed both products.
 */
class CreditCardEvent : ProductEvent()
