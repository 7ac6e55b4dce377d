/*
 * Implements FinanceRepository by forwarding each call to EInvoiceApi with a service prefix fixed
 * at construction. Most methods are one-line passthroughs. Three reach the same subscriptions GET
 * and return the envelope, its list size or its customer, while the proposal count comes from a
 * HEAD reply's header. The request each method sends is set by the call it makes, not by its name.
 */
package app.data.finance

import F8.a_2
import F8.f_2
import F8.n_2
import app.common.features.FeatureFlags
import app.common.features.ServiceType
import S8.v_2
import app.identity.AutoPaymentInfo
import app.identity.CodeValue
import app.identity.IdentificationValues
import app.identity.IdentifierOrder
import app.identity.IdentifierValidations
import app.identity.Invoicer
import app.identity.InvoicersEnvelope
import app.identity.Receiver
import app.identity.ReceiverOrder
import app.identity.ReceiverProposalsEnvelope
import app.identity.Subscription
import app.identity.SubscriptionUpdate
import app.identity.SubscriptionsEnvelope
import app.identity.Customer
import nb.common.config.AppVariant

class EInvoiceService(
        val variant: AppVariant,
        features: FeatureFlags,
        private val einvoiceApi: EInvoiceApi
) : FinanceRepository {

    /**
     * Resolved once from the variant, the feature flags and EINVOICE_MANAGEMENT, so a flag that
     * changes later is not seen by this instance.
     */
    private val prefix: String = ServiceType.serviceName(variant, features, ServiceType.EINVOICE_MANAGEMENT)

    override fun createSession(subscriptionUpdate: SubscriptionUpdate): a_2 =
            einvoiceApi.createSubscription(prefix, subscriptionUpdate)

    /**
     * ItemCountMapper counts the listed subscriptions, so three entries give 3 and an empty list
     * gives 0.
     */
    override fun getSubscriptionCount(): n_2<Int> =
            einvoiceApi.getSubscriptions(prefix).j(ItemCountMapper)

    /**
     * Replaces the autopayment settings of the given subscription with a PUT.
     */
    override fun queryTrends(subscriptionId: String, autoPaymentInfo: AutoPaymentInfo): f_2<ReceiverOrder> =
            einvoiceApi.updateAutoPayment(prefix, subscriptionId, autoPaymentInfo)

    override fun observeSummaries(): n_2<ReceiverProposalsEnvelope> = einvoiceApi.getProposals(prefix)

    override suspend fun fetchData(): Receiver = einvoiceApi.getReceiver(prefix)

    override fun loadProfile(subscriptionId: String): n_2<Subscription> =
            einvoiceApi.getSubscription(prefix, subscriptionId)

    override fun updateRecord(subscriptionId: String, orderId: String, signature: CodeValue): a_2 =
            einvoiceApi.completeOrder(prefix, subscriptionId, orderId, signature)

    /**
     * TotalCountMapper reads X-Total-Count from the HEAD reply without downloading the list; for
     * example, a header of "12" gives 12 and a missing header gives 0.
     */
    override fun getProposalCount(): n_2<Int> = einvoiceApi.probeProposals(prefix).j(TotalCountMapper)

    /**
     * Accepts the proposal through the POST endpoint rather than deleting it; removeEntry is the
     * call that deletes a proposal.
     */
    override fun deleteRecord(proposalId: String): a_2 = einvoiceApi.acceptProposal(prefix, proposalId)

    /**
     * Removes only the subscription's autopayment.
     */
    override fun observeEntries(subscriptionId: String): f_2<ReceiverOrder> =
            einvoiceApi.deleteAutoPayment(prefix, subscriptionId)

    override fun observeInsights(): n_2<SubscriptionsEnvelope> = einvoiceApi.getSubscriptions(prefix)

    override fun removeEntry(proposalId: String): a_2 =
            einvoiceApi.deleteProposal(prefix, proposalId)

    /**
     * CustomerMapper throws NullPointerException when the envelope has no customer.
     */
    override fun observeLatest(): n_2<Customer> =
            einvoiceApi.getSubscriptions(prefix).j(CustomerMapper)

    /**
     * Deletes the whole subscription, unlike observeEntries, which only removes its autopayment.
     */
    override fun observeBalance(subscriptionId: String): f_2<ReceiverOrder> =
            einvoiceApi.deleteSubscription(prefix, subscriptionId)

    override fun saveSettings(subscriptionId: String, values: IdentificationValues): a_2 =
            einvoiceApi.updateSubscription(prefix, subscriptionId, values)

    override fun observeTimeline(identificationText: String, identifierOrder: IdentifierOrder, invoicerId: String): n_2<IdentifierValidations> =
            einvoiceApi.validateIdentifier(prefix, identificationText, identifierOrder, invoicerId)

    /**
     * These three searches each set a different subset of filters, and the unset ones stay null
     * and are left out of the query.
     */
    override fun observeHoldings(searchName: String): n_2<InvoicersEnvelope> =
            einvoiceApi.searchInvoicers(prefix, searchName = searchName)

    override fun observeItems(searchName: String, invoiceCategory: String): n_2<InvoicersEnvelope> =
            einvoiceApi.searchInvoicers(prefix, searchName = searchName, invoiceCategory = invoiceCategory)

    override fun observeTransactions(accountType: String, accountNumber: String): n_2<InvoicersEnvelope> =
            einvoiceApi.searchInvoicers(prefix, accountType = accountType, accountNumber = accountNumber)

    override fun observeAccount(invoicerId: String): n_2<Invoicer> =
            einvoiceApi.getInvoicer(prefix, invoicerId)
}
