package data.repo;

import app.loan.invoice.Bank;
import app.loan.invoice.PaymentsResponse;
import app.loan.invoice.Transfer;
import app.rx.BatchRequestSingle;
import app.rx.FeeRequestSingle;
import app.rx.core.BeneficiariesObservable;
import app.rx.operators2.ActionStream;
import app.rx.operators2.BatchStream;
import app.rx.operators2.ResultStream;
import app.rx.tasks.SingleRequestTask;

import java.time.LocalDate;
import java.util.List;

/**
 * Single gateway for transfer, bank, account and history data; reads come back as observable or
 * single types, and writes as action or batch streams.
 */
public interface TransactionRepository {
    ActionStream addTransfer(Transfer transfer);

    String buildPath(String first, String second);

    String buildUrl(String first, String second);

    boolean hasData();

    ResultStream observeAccount(String id);

    BeneficiariesObservable<List<Bank>> observeBanks();

    /**
     * Both bounds are LocalDate, so the range has no time-of-day or zone component.
     */
    BeneficiariesObservable<List<LocalDate>> observeDates(LocalDate from, LocalDate to);

    BeneficiariesObservable observeEntry(String id);

    ResultStream observeHistory(String first, String second);

    BeneficiariesObservable<PaymentsResponse> observePayments(boolean flag);

    BeneficiariesObservable observeRange(String id, LocalDate from, LocalDate to);

    ResultStream observeTransaction(String id);

    ResultStream observeTransfers(String first, String second);

    SingleRequestTask requestDetails(String id);

    SingleRequestTask requestDetailsFor(String id, boolean flag);

    FeeRequestSingle requestFee(String id);

    BatchStream saveAll(List items);

    BatchRequestSingle sendAll(List items, boolean flag);

    BatchRequestSingle sendAllFor(String id, List items, boolean flag);

    ActionStream sendTransfer(Transfer transfer, boolean flag);

    ActionStream update(String first, String second);

    ActionStream updateTransfer(Transfer transfer);
}
