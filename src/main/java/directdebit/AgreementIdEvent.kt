/*
 * Bus event naming an agreement, posted after its signature is cancelled.
 */
package directdebit

class AgreementIdEvent(val agreementId: String)
