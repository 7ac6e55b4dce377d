package data.repo;

import app.loan.invoice.Bank;
import app.loan.invoice.PaymentsResponse;
import app.loan.invoice.Transfer;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import app.rx.operators2.ActionStream;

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

    Single requestFee(String id);

    Completable saveAll(List items);

    Single sendAll(List items, boolean flag);

    Single sendAllFor(String id, List items, boolean flag);

    ActionStream sendTransfer(Transfer transfer, boolean flag);

    ActionStream update(String first, String second);

    ActionStream updateTransfer(Transfer transfer);
}
