package data.repo;

import app.loan.invoice.Bank;
import app.loan.invoice.BicCountry;
import app.loan.invoice.LoanRepayment;
import app.loan.invoice.PaymentStatus;
import app.loan.invoice.PinkPdfList;
import app.loan.invoice.PaymentsResponse;
import app.loan.invoice.Transfer;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import app.rx.operators2.ActionStream;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;

/**
 * Single gateway for transfer, bank, account and history data; reads come back as observable or
 * single types, and writes as action or batch streams.
 */
public interface TransactionRepository {
    ActionStream addTransfer(Transfer transfer);

    String buildPath(String first, String second);

    String buildUrl(String first, String second);

    boolean hasData();

    Observable observeAccount(String id);

    Observable<List<Bank>> observeBanks();

    /**
     * Both bounds are LocalDate, so the range has no time-of-day or zone component.
     */
    Observable<List<LocalDate>> observeDates(LocalDate from, LocalDate to);

    Observable observeEntry(String id);

    Observable observeHistory(String first, String second);

    Observable<PaymentsResponse> observePayments(boolean flag);

    Observable observeRange(String id, LocalDate from, LocalDate to);

    Observable observeTransaction(String id);

    Observable observeTransfers(String first, String second);

    Single requestDetails(String id);

    Single requestDetailsFor(String id, boolean flag);

    /**
     * Fetches payment [id] again and completes once it has arrived. requestDetails always asks the
     * API, so [skipCache] needs no handling here.
     */
    default Completable refreshPayment(String id, boolean skipCache) {
        return requestDetails(id).ignoreElement();
    }

    Single requestFee(String id);

    Completable saveAll(List items);

    Single sendAll(List items, boolean flag);

    Single sendAllFor(String id, List items, boolean flag);

    ActionStream sendTransfer(Transfer transfer, boolean flag);

    ActionStream update(String first, String second);

    ActionStream updateTransfer(Transfer transfer);

    /** Emits whether [accountNumber] is one of the customer's own accounts (an own transfer is possible). */
    Observable<Boolean> fetchOwnAccount(String accountNumber);

    /**
     * The dates from [from] to [to] on which a cross-border payment can be executed; [countryCode]
     * is the code of the market country whose banking days count, null for the default.
     */
    Observable<List<LocalDate>> getExecutionDates(Integer countryCode, LocalDate from, LocalDate to);

    /** Looks up the BIC and SEPA membership of the bank of the receiver's account number [accountNumber] (an IBAN). */
    Observable<BicCountry> fetchBicCountry(String accountNumber);

    /** The results of the payments list; [forceRefresh] false may answer from the last load. */
    F8.i_2<List<Transfer>> getPayments(boolean forceRefresh);

    /** The payments of product [productId] in one of [statuses]; [forceRefresh] false may answer from the last load of that product. */
    F8.i_2<List<Transfer>> getProductPayments(String productId, Set<PaymentStatus> statuses, boolean forceRefresh);

    /**
     * Confirms the payments [paymentIds] again: opens a confirmation order for them (sendAll with
     * true) and answers with the order id to sign and no errors.
     */
    default Single<ConfirmPaymentResult> confirmPayments(List<String> paymentIds) {
        @SuppressWarnings("unchecked")
        Single<Object> order = (Single<Object>) sendAll(paymentIds, true);
        return order.map(created -> new ConfirmPaymentResult(
                ((app.billing.ConfirmationOrder) created).getConfirmationOrderId(),
                java.util.Collections.emptyList(),
                null));
    }

    /**
     * The payments list with only the payments in one of [statuses], together with the list's
     * errors; [forceRefresh] false may answer from the last load.
     */
    default Observable<PaymentsResponse> getPayments(Set<PaymentStatus> statuses, boolean forceRefresh) {
        return observePayments(forceRefresh).map(response -> {
            List<Transfer> matching = new java.util.ArrayList<>();
            for (Transfer payment : response.getResults()) {
                if (statuses.contains(payment.getStatus())) {
                    matching.add(payment);
                }
            }
            return PaymentsResponse.create(matching, response.getErrors());
        });
    }

    /** The payments from the account [query] (the id the account page hands the payment lists) in one of [statuses]. */
    Observable<PaymentsResponse> searchPayments(String query, Set<PaymentStatus> statuses, boolean forceRefresh);

    /** The archived statement PDFs from [fromDate] to [toDate] (yyyy-MM-dd). */
    F8.n_2<PinkPdfList> fetchPdfList(String fromDate, String toDate);

    /** The invoices (notifications) of loan [loanId]. */
    Observable<List<LoanRepayment>> observeNotifications(String loanId);

    /** Tracks a tap on the export button of a monthly statement (the statement row's item). */
    default void eventExportStatmentTextButton(Object statement) {
        app.analytics2.Analytics.trackInteraction("export-monthly-statement", app.analytics2.InteractionEvent.ComponentType.BUTTON);
    }

    /** Tracks a tap on the link from the monthly statements to the transactions. */
    default void eventTransactionLink() {
        app.analytics2.Analytics.trackInteraction("monthly-statements-transactions", app.analytics2.InteractionEvent.ComponentType.LINK);
    }
}
