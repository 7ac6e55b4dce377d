package model;

import java.math.BigDecimal;

/**
 * A credit transfer read from a scanned EPC payment code (service tag "BCD"), field by field, as
 * DirectDebitValidator checks it. The validator rewrites executionDate to yyyyMMdd once it passes.
 */
public class DirectDebitPayment {
    public String serviceTag;
    public String version;
    public int characterSet;
    public String scheme;
    public String bic;
    public String name;
    public String accNumber;
    public BigDecimal amount;
    public String reference;
    public String message;
    public String executionDate;
}
