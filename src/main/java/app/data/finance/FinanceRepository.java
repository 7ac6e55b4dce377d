/*
 * Declares the finance data operations an implementation supplies on top of PaletteProvider's.
 * Reads return n_2 or f_2 values, mostly keyed by an account id, and writes and removals return
 * a_2. fetchData takes a Continuation and returns Object, the Java face of a Kotlin suspend
 * function.
 */
package app.data.finance;

import app.palette.PaletteProvider;

import F8.a_2;
import F8.f_2;
import F8.n_2;

import app.identity.AutoPaymentInfo;
import app.identity.Customer;
import app.identity.CodeValue;
import app.identity.IdentificationValues;
import app.identity.IdentifierValidations;
import app.identity.Invoicer;
import app.identity.InvoicersEnvelope;
import app.identity.Receiver;
import app.identity.ReceiverOrder;
import app.identity.ReceiverProposalsEnvelope;
import app.identity.Subscription;
import app.identity.SubscriptionUpdate;
import app.identity.SubscriptionsEnvelope;
import app.identity.TimelineFilter;

import kotlin.coroutines.Continuation;

public interface FinanceRepository extends PaletteProvider {
    /** The number of subscriptions, counted from the subscriptions response. */
    n_2<Integer> getSubscriptionCount();

    /** The number of proposals, read from the proposals response header. */
    n_2<Integer> getProposalCount();

    n_2<Subscription> loadProfile(String user_id);

    /** Suspends until the receiver is loaded. */
    Object fetchData(Continuation<? super Receiver> continuation);

    n_2<IdentifierValidations> observeTimeline(String account_id, TimelineFilter timeline_state, String locale);

    n_2<ReceiverProposalsEnvelope> observeSummaries();

    n_2<SubscriptionsEnvelope> observeInsights();

    /**
     * These three share the InvoicersEnvelope type; only observeTransactions and observeItems also
     * take a category.
     */
    n_2<InvoicersEnvelope> observeTransactions(String account_id, String category);
    n_2<InvoicersEnvelope> observeHoldings(String account_id);
    n_2<InvoicersEnvelope> observeItems(String account_id, String category);

    /**
     * Of the three ReceiverOrder calls, only queryTrends takes an AutoPaymentInfo beside the
     * account id.
     */
    f_2<ReceiverOrder> queryTrends(String account_id, AutoPaymentInfo amortization_id);
    f_2<ReceiverOrder> observeEntries(String account_id);
    f_2<ReceiverOrder> observeBalance(String account_id);

    n_2<Customer> observeLatest();
    n_2<Invoicer> observeAccount(String account_id);

    a_2 saveSettings(String id, IdentificationValues financialAccountSettings);
    a_2 updateRecord(String toDate, String location, CodeValue value);
    a_2 deleteRecord(String user_id);
    a_2 removeEntry(String user_id);
    a_2 createSession(SubscriptionUpdate insightsAggregationUpdate);
}
