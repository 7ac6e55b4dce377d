package model;

import java.math.BigDecimal;

/**
 * A giro payment read from a scanned payment code, field by field, as BankgiroPaymentValidator
 * checks it. Dates are yyyyMMdd strings; the validator moves past dates to today.
 */
public class BankgiroPayment {
    public int type;
    public int category;
    public String recipientName;
    public String country;
    public String senderName;
    public String message;
    public String ocrNumber;
    public String executionDate;
    public String dueDate;
    public BigDecimal amount;
    public BigDecimal minAmount;
    public BigDecimal maxAmount;
    public BigDecimal maxCount;
    public String currency;
    public String accountType;
    public String accountNumber;
    public String addressLine1;
    public String addressLine2;
}
