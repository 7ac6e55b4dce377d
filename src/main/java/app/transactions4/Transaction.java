package app.transactions4;

import android.os.Parcel;
import android.os.Parcelable;
import app.callbacks4.ActionCallback;
import app.session2.Preconditions;
import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Objects;

/**
 * An account transaction as the transaction list and detail APIs return it, passed between
 * screens as a Parcelable. Transaction date, amount and currency are required; [perform] checks
 * them after parsing. Exchange and card data are present only for foreign and card payments.
 */
public class Transaction implements Transaction2, ActionCallback, Parcelable {

    @SerializedName("transaction_id")
    private final String transactionId;

    @SerializedName("transaction_date")
    private final LocalDate transactionDate;

    @SerializedName("booking_date")
    private final LocalDate bookingDate;

    @SerializedName("amount")
    private final BigDecimal amount;

    @SerializedName("currency")
    private final String currency;

    @SerializedName("title")
    private final String title;

    @SerializedName("description")
    private final String description;

    @SerializedName("subtitle")
    private final String subtitle;

    /** Null when the API leaves it out; the booking date then decides. */
    @SerializedName("booked")
    private final Boolean booked;

    @SerializedName("disputable")
    private final boolean disputable;

    @SerializedName("excluded")
    private final boolean excluded;

    @SerializedName("subtransaction_key")
    private final String subtransactionKey;

    @SerializedName("transaction_type")
    private final TransactionType transactionType;

    @SerializedName("card")
    private final TransactionCard card;

    @SerializedName("exchange")
    private final Exchange exchange;

    @SerializedName("balance")
    public final BigDecimal balance;

    @SerializedName("note")
    private final String note;

    // Detail fields: only the transaction details API fills them (null on list items). They are
    // not constructor parameters; Gson sets them, and the parcel carries them after the others.

    @SerializedName("from_name")
    private String fromName;

    @SerializedName("to_name")
    private String toName;

    @SerializedName("account_number")
    private String accountNumber;

    @SerializedName("account_currency")
    private String accountCurrency;

    @SerializedName("account_id")
    private String accountId;

    @SerializedName("bic")
    private String bic;

    @SerializedName("reference_number")
    private String referenceNumber;

    @SerializedName("message")
    private String message;

    @SerializedName("archive_id")
    private String archiveId;

    @SerializedName("value_date")
    private LocalDate valueDate;

    @SerializedName("interest_date")
    private LocalDate interestDate;

    @SerializedName("sender")
    private String sender;

    @SerializedName("payer_name")
    private String payerName;

    @SerializedName("beneficiary_account")
    private String beneficiaryAccount;

    @SerializedName("payment_number")
    private String paymentNumber;

    @SerializedName("original_amount_text")
    private String originalAmountText;

    @SerializedName("additional_fee")
    private String additionalFee;

    @SerializedName("beneficiary_info")
    private String beneficiaryInfo;

    @SerializedName("senders_address")
    private String sendersAddress;

    @SerializedName("clearing_code")
    private String clearingCode;

    @SerializedName("from_address")
    private String fromAddress;

    @SerializedName("ultimate_debtor_name")
    private String ultimateDebtorName;

    @SerializedName("end_to_end_id")
    private String endToEndId;

    @SerializedName("counterparty_name")
    private String counterpartyName;

    @SerializedName("location")
    private String location;

    @SerializedName("owner_name")
    private String ownerName;

    public Transaction(String transactionId, LocalDate transactionDate, LocalDate bookingDate,
            BigDecimal amount, String currency, String title, String description, String subtitle,
            Boolean booked, boolean disputable, boolean excluded, String subtransactionKey,
            TransactionType transactionType, TransactionCard card, Exchange exchange,
            BigDecimal balance, String note) {
        this.transactionId = transactionId;
        this.transactionDate = transactionDate;
        this.bookingDate = bookingDate;
        this.amount = amount;
        this.currency = currency;
        this.title = title;
        this.description = description;
        this.subtitle = subtitle;
        this.booked = booked;
        this.disputable = disputable;
        this.excluded = excluded;
        this.subtransactionKey = subtransactionKey;
        this.transactionType = transactionType;
        this.card = card;
        this.exchange = exchange;
        this.balance = balance;
        this.note = note;
    }

    /** Checks the fields every transaction must carry; called once the JSON is parsed. */
    @Override
    public void perform() {
        Preconditions.assertNotNull(transactionDate, "transaction_date");
        Preconditions.assertNotNull(amount, "amount");
        Preconditions.assertNotNull(currency, "currency");
    }

    @Override public String getTransactionId() { return transactionId; }

    @Override public LocalDate getTransactionDate() { return transactionDate; }

    @Override public LocalDate getBookingDate() { return bookingDate; }

    @Override
    public LocalDate getDate() {
        return bookingDate != null ? bookingDate : transactionDate;
    }

    @Override public BigDecimal getAmount() { return amount; }

    @Override public String getCurrency() { return currency; }

    @Override public String getTitle() { return title; }

    @Override public String getDescription() { return description; }

    @Override public String getSubtitle() { return subtitle; }

    @Override
    public boolean isPending() {
        return booked != null ? !booked : bookingDate == null;
    }

    @Override public boolean isDisputable() { return disputable; }

    @Override public boolean isExcluded() { return excluded; }

    @Override public String getSubtransactionKey() { return subtransactionKey; }

    /** The subtransaction key under its short name. */
    public String getKey() { return subtransactionKey; }

    @Override
    public BigDecimal getOriginalAmount() {
        return exchange != null ? exchange.getOriginalAmount() : null;
    }

    @Override
    public String getOriginalCurrency() {
        return exchange != null ? exchange.getOriginalCurrency() : null;
    }

    @Override
    public BigDecimal getExchangeRate() {
        return exchange != null ? exchange.getExchangeRate() : null;
    }

    @Override
    public BigDecimal getCurrencyRateMarkup() {
        return exchange != null ? exchange.getCurrencyRateMarkup() : null;
    }

    @Override public TransactionCard getCard() { return card; }

    public Exchange getExchange() { return exchange; }

    public TransactionType getTransactionType() { return transactionType; }

    public TransactionType transactionType() { return transactionType; }

    public String getNote() { return note; }


    // ---- detail fields ----

    public String getFromName() { return fromName; }

    public String getToName() { return toName; }

    public String getAccountNumber() { return accountNumber; }

    public String getAccountCurrency() { return accountCurrency; }

    public String getAccountId() { return accountId; }

    public String getBic() { return bic; }

    public String getReferenceNumber() { return referenceNumber; }

    public String getMessage() { return message; }

    public String getArchiveId() { return archiveId; }

    public LocalDate getValueDate() { return valueDate; }

    public LocalDate getInterestDate() { return interestDate; }

    public String getSender() { return sender; }

    public String getPayerName() { return payerName; }

    public String getBeneficiaryAccount() { return beneficiaryAccount; }

    public String getPaymentNumber() { return paymentNumber; }

    public String getOriginalAmountText() { return originalAmountText; }

    public String getAdditionalFee() { return additionalFee; }

    public String getBeneficiaryInfo() { return beneficiaryInfo; }

    public String getSendersAddress() { return sendersAddress; }

    public String getClearingCode() { return clearingCode; }

    public String getFromAddress() { return fromAddress; }

    public String getUltimateDebtorName() { return ultimateDebtorName; }

    public String getEndToEndId() { return endToEndId; }

    public String getCounterpartyName() { return counterpartyName; }

    public String getLocation() { return location; }

    public String getOwnerName() { return ownerName; }

    /** The account balance after this transaction, when the API gives it. */
    public BigDecimal balance() { return balance; }

    /** The amount in the original currency for an exchanged transaction, else the amount. */
    public BigDecimal decimalAmount() {
        BigDecimal original = getOriginalAmount();
        return original != null ? original : amount;
    }

    /**
     * Whether the transaction can be opened as a new payment: it needs an id and must not be a
     * card purchase.
     */
    public boolean isEligibleForCopy() {
        return transactionId != null && !transactionId.isEmpty() && card == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The write order must match the creator's read order field for field. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeSerializable(transactionDate);
        dest.writeSerializable(bookingDate);
        dest.writeSerializable(amount);
        dest.writeString(currency);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(subtitle);
        dest.writeInt(booked == null ? -1 : (booked ? 1 : 0));
        dest.writeInt(disputable ? 1 : 0);
        dest.writeInt(excluded ? 1 : 0);
        dest.writeString(subtransactionKey);
        dest.writeParcelable(transactionType, flags);
        dest.writeParcelable(card, flags);
        dest.writeParcelable(exchange, flags);
        dest.writeSerializable(balance);
        dest.writeString(note);
        dest.writeString(fromName);
        dest.writeString(toName);
        dest.writeString(accountNumber);
        dest.writeString(accountCurrency);
        dest.writeString(accountId);
        dest.writeString(bic);
        dest.writeString(referenceNumber);
        dest.writeString(message);
        dest.writeString(archiveId);
        dest.writeSerializable(valueDate);
        dest.writeSerializable(interestDate);
        dest.writeString(sender);
        dest.writeString(payerName);
        dest.writeString(beneficiaryAccount);
        dest.writeString(paymentNumber);
        dest.writeString(originalAmountText);
        dest.writeString(additionalFee);
        dest.writeString(beneficiaryInfo);
        dest.writeString(sendersAddress);
        dest.writeString(clearingCode);
        dest.writeString(fromAddress);
        dest.writeString(ultimateDebtorName);
        dest.writeString(endToEndId);
        dest.writeString(counterpartyName);
        dest.writeString(location);
        dest.writeString(ownerName);
    }

    public static final Parcelable.Creator<Transaction> CREATOR = new Parcelable.Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            ClassLoader loader = Transaction.class.getClassLoader();
            String transactionId = in.readString();
            LocalDate transactionDate = (LocalDate) in.readSerializable();
            LocalDate bookingDate = (LocalDate) in.readSerializable();
            BigDecimal amount = (BigDecimal) in.readSerializable();
            String currency = in.readString();
            String title = in.readString();
            String description = in.readString();
            String subtitle = in.readString();
            int bookedFlag = in.readInt();
            Boolean booked = bookedFlag < 0 ? null : bookedFlag != 0;
            boolean disputable = in.readInt() != 0;
            boolean excluded = in.readInt() != 0;
            String subtransactionKey = in.readString();
            TransactionType transactionType = in.readParcelable(loader);
            TransactionCard card = in.readParcelable(loader);
            Exchange exchange = in.readParcelable(loader);
            BigDecimal balance = (BigDecimal) in.readSerializable();
            String note = in.readString();
            Transaction transaction = new Transaction(transactionId, transactionDate, bookingDate, amount, currency,
                    title, description, subtitle, booked, disputable, excluded, subtransactionKey,
                    transactionType, card, exchange, balance, note);
            transaction.fromName = in.readString();
            transaction.toName = in.readString();
            transaction.accountNumber = in.readString();
            transaction.accountCurrency = in.readString();
            transaction.accountId = in.readString();
            transaction.bic = in.readString();
            transaction.referenceNumber = in.readString();
            transaction.message = in.readString();
            transaction.archiveId = in.readString();
            transaction.valueDate = (LocalDate) in.readSerializable();
            transaction.interestDate = (LocalDate) in.readSerializable();
            transaction.sender = in.readString();
            transaction.payerName = in.readString();
            transaction.beneficiaryAccount = in.readString();
            transaction.paymentNumber = in.readString();
            transaction.originalAmountText = in.readString();
            transaction.additionalFee = in.readString();
            transaction.beneficiaryInfo = in.readString();
            transaction.sendersAddress = in.readString();
            transaction.clearingCode = in.readString();
            transaction.fromAddress = in.readString();
            transaction.ultimateDebtorName = in.readString();
            transaction.endToEndId = in.readString();
            transaction.counterpartyName = in.readString();
            transaction.location = in.readString();
            transaction.ownerName = in.readString();
            return transaction;
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Transaction)) return false;
        Transaction that = (Transaction) o;
        return disputable == that.disputable && excluded == that.excluded
                && Objects.equals(transactionId, that.transactionId)
                && Objects.equals(transactionDate, that.transactionDate)
                && Objects.equals(bookingDate, that.bookingDate)
                && Objects.equals(amount, that.amount)
                && Objects.equals(currency, that.currency)
                && Objects.equals(title, that.title)
                && Objects.equals(description, that.description)
                && Objects.equals(subtitle, that.subtitle)
                && Objects.equals(booked, that.booked)
                && Objects.equals(subtransactionKey, that.subtransactionKey)
                && Objects.equals(transactionType, that.transactionType)
                && Objects.equals(card, that.card)
                && Objects.equals(exchange, that.exchange)
                && Objects.equals(balance, that.balance)
                && Objects.equals(note, that.note);
    }

    @Override
    public int hashCode() {
        return Objects.hash(transactionId, transactionDate, bookingDate, amount, currency, title,
                description, subtitle, booked, disputable, excluded, subtransactionKey,
                transactionType, card, exchange, balance, note);
    }

    @Override
    public String toString() {
        return "Transaction(transactionId=" + transactionId + ", transactionDate=" + transactionDate
                + ", bookingDate=" + bookingDate + ", amount=" + amount + ", currency=" + currency
                + ", title=" + title + ", pending=" + isPending() + ")";
    }
}
