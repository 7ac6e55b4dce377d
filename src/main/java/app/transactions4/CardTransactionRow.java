package app.transactions4;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * A card transaction as a row of the transaction lists: the {@link TransactionEntry} read from the
 * card API, seen as a {@link Transaction2}. Card entries carry no description, subtitle,
 * subtransactions, exclusion flag or card of their own, so those read as null or false.
 */
public final class CardTransactionRow implements Transaction2, TransactionEntry {

    private final TransactionEntry entry;

    public CardTransactionRow(TransactionEntry entry) {
        this.entry = entry;
    }

    /** The card API's entry this row shows. */
    public TransactionEntry getEntry() { return entry; }

    @Override public String getTransactionId() { return entry.getTransactionId(); }

    @Override public LocalDate getTransactionDate() { return entry.getTransactionDate(); }

    @Override public LocalDate getBookingDate() { return entry.getBookingDate(); }

    @Override
    public LocalDate getDate() {
        LocalDate bookingDate = entry.getBookingDate();
        return bookingDate != null ? bookingDate : entry.getTransactionDate();
    }

    @Override public BigDecimal getAmount() { return entry.getAmount(); }

    @Override public String getCurrency() { return entry.getCurrency(); }

    @Override public String getTitle() { return entry.getTitle(); }

    @Override public String getDescription() { return null; }

    @Override public String getSubtitle() { return null; }

    /** Pending until the card API reports the entry as booked. */
    @Override public boolean isPending() { return !entry.isBooked(); }

    @Override public boolean isBooked() { return entry.isBooked(); }

    @Override public boolean isDisputable() { return entry.isDisputable(); }

    @Override public boolean isExcluded() { return false; }

    @Override public String getSubtransactionKey() { return null; }

    @Override public BigDecimal getOriginalAmount() { return entry.getOriginalAmount(); }

    @Override public String getOriginalCurrency() { return entry.getOriginalCurrency(); }

    @Override public BigDecimal getExchangeRate() { return entry.getExchangeRate(); }

    @Override public BigDecimal getCurrencyRateMarkup() { return null; }

    @Override public TransactionCard getCard() { return null; }

    @Override public String getTransactionType() { return entry.getTransactionType(); }

    @Override public String getInvoiceStatus() { return entry.getInvoiceStatus(); }

    @Override public BigDecimal getCurrencyConversionFee() { return entry.getCurrencyConversionFee(); }

    @Override public void validate() { entry.validate(); }

    @Override
    public String toString() {
        return entry.toString();
    }
}
