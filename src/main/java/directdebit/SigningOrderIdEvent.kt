/*
 * Bus event naming the signing order of an updated signed agreement.
 */
package directdebit

class SigningOrderIdEvent(val signingOrderId: String)
