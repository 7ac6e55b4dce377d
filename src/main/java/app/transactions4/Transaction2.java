package app.transactions4;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * A transaction row as the lists, details and search screens read it. [Transaction] is the booked
 * or pending account transaction from the API; [Subtransaction] wraps one. Kotlin callers read
 * the getters as properties; the short forms (amount(), date(), description()) stand for the same
 * values.
 */
public interface Transaction2 {

    String getTransactionId();

    LocalDate getTransactionDate();

    LocalDate getBookingDate();

    /** The date the row is shown and grouped under: the booking date, else the transaction date. */
    LocalDate getDate();

    BigDecimal getAmount();

    String getCurrency();

    String getTitle();

    String getDescription();

    String getSubtitle();

    boolean isPending();

    boolean isDisputable();

    /** True when the transaction is left out of spending summaries. */
    boolean isExcluded();

    /** The key under which the subtransactions of this transaction are fetched, if it has any. */
    String getSubtransactionKey();

    BigDecimal getOriginalAmount();

    String getOriginalCurrency();

    BigDecimal getExchangeRate();

    BigDecimal getCurrencyRateMarkup();

    TransactionCard getCard();

    default LocalDate date() {
        return getDate();
    }

    default BigDecimal amount() {
        return getAmount();
    }

    default String description() {
        return getDescription();
    }
}
