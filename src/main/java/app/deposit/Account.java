package app.deposit;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.payments.accounts.AccountParty;
import app.payments.accounts.AccountSwitchState;
import app.payments.accounts.CardLifecycleState;
import app.payments.accounts.Product;
import app.payments.accounts.ProductCategory;
import app.payments.accounts.ProductDetails;
import app.payments.accounts.ProductSubCategory;
import app.products.CurrencyUtils;
import nb.common.config.AppVariant;

/**
 * A deposit account as the accounts API returns it (Gson reads the fields by their JSON names),
 * with its balances, limits, parties and the deposit agreements it may carry: a flexi deposit
 * (TorriRex), a fixed-term renewal agreement, interest details and a temporary overdraft.
 * It is a {@link Product}, so it can stand in product lists and payment groups, and it is passed
 * between screens as a Parcelable.
 */
public class Account implements Product {

    /** An account with no data, used where a placeholder is needed before the real one loads. */
    public static final Account EMPTY = new Account();

    @SerializedName("id")
    private String id;
    @SerializedName("account_number")
    private String accountNumber;
    @SerializedName("formatted_account_number")
    private String formattedNumber;
    @SerializedName("iban")
    private String iban;
    @SerializedName("bic")
    private String bic;
    @SerializedName("registration_number")
    private String registrationNumber;
    @SerializedName("bank_code")
    private String bankCode;
    @SerializedName("alias")
    private String alias;
    @SerializedName("card_id")
    private String cardId;
    @SerializedName("name")
    private String name;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("product_code")
    private String productCode;
    @SerializedName("product_type")
    private String productType;
    @SerializedName("sub_category")
    private ProductSubCategory subCategory;
    @SerializedName("currency")
    private String currency;
    @SerializedName("home_currency")
    private String homeCurrency;
    @SerializedName("balance")
    private BigDecimal balance;
    @SerializedName("available_balance")
    private BigDecimal availableBalance;
    @SerializedName("booked_balance")
    private BigDecimal bookedBalance;
    @SerializedName("net_balance")
    private BigDecimal netBalance;
    @SerializedName("opening_balance")
    private BigDecimal openingBalance;
    @SerializedName("balance_in_home_currency")
    private BigDecimal balanceInHomeCurrency;
    @SerializedName("balance_date")
    private LocalDate balanceDate;
    @SerializedName("credit_limit")
    private BigDecimal creditLimit;
    @SerializedName("payment_limit")
    public BigDecimal paymentLimit;
    @SerializedName("remaining_payment_limit")
    private BigDecimal remainingLimit;
    @SerializedName("free_withdrawals")
    private Integer freeWithdrawals;
    @SerializedName("start_date")
    private LocalDate startDate;
    @SerializedName("maturity_date")
    private LocalDate maturityDate;
    @SerializedName("status")
    private Status status;
    @SerializedName("closing_status")
    private ClosingStatus closingStatus;
    @SerializedName("hidden")
    private Boolean hidden;
    @SerializedName("favorite")
    private Boolean favorite;
    @SerializedName("eligible")
    private Boolean eligible;
    @SerializedName("priority")
    private Integer priority;
    @SerializedName("permissions")
    private ProductDetails permissions;
    @SerializedName("parties")
    private List<AccountParty> parties;
    @SerializedName("interest")
    private InterestInfo interestInfo;
    @SerializedName("temporary_overdraft")
    private TemporaryOverdraft temporaryOverdraft;
    @SerializedName("flexi_deposit")
    private TorriRex torriRex;
    @SerializedName("ftd_renewal_agreement")
    private FtdRenewalAgreement ftdRenewalAgreement;
    @SerializedName("esg_impact")
    private EsgImpact esgImpact;
    @SerializedName("statement_form")
    private StatementForm statementForm;

    /** The account's state as the bank reports it. */
    public enum Status {
        @SerializedName("open") OPEN,
        @SerializedName("blocked") BLOCKED,
        @SerializedName("closed") CLOSED;

        public boolean isOpen() {
            return this == OPEN;
        }
    }

    /** How the account's statements reach the customer. */
    public enum StatementForm {
        @SerializedName("paper") PAPER(faq.model.common.uitoolkit.R.string.Account_StatementForm_Paper),
        @SerializedName("electronic") ELECTRONIC(faq.model.common.uitoolkit.R.string.Account_StatementForm_Electronic);

        private final int stringResId;

        StatementForm(int stringResId) {
            this.stringResId = stringResId;
        }

        /** The text naming this form. */
        public int getStringResId() {
            return stringResId;
        }
    }

    /** Whether the customer may close the account in the app. */
    public static final class ClosingStatus {
        @SerializedName("closable")
        private final boolean closable;

        public ClosingStatus(boolean closable) {
            this.closable = closable;
        }

        public boolean isClosable() {
            return closable;
        }
    }

    /** The account's permission flags (see {@link ProductDetails#hasFlag}) and its closability. */
    public static final class Capabilities {
        private final ProductDetails permissions;
        private final boolean closable;

        public Capabilities(ProductDetails permissions, boolean closable) {
            this.permissions = permissions;
            this.closable = closable;
        }

        public boolean canClose() {
            return closable;
        }

        /** True when every bit of {@code flag} is granted. */
        public boolean has(int flag) {
            return permissions.hasFlag(flag);
        }
    }

    /** Used by Gson and for {@link #EMPTY}. */
    protected Account() {
    }

    /** A placeholder account that carries only an id, e.g. a group key in payment lists. */
    public static Account fromId(String id) {
        Account account = new Account();
        account.id = id;
        return account;
    }

    // region Product

    @Override
    public String getId() {
        return id;
    }

    /** The colour of the balance: the negative colour when the balance is below zero. */
    @Override
    public int getPosition() {
        return balance != null && balance.signum() < 0
                ? com.cydalia.ncc.R.color.ncc_negative_text
                : com.cydalia.ncc.R.color.ncc_default_text;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    /** The nickname when the customer gave one, otherwise the account's name. */
    @Override
    public String getTitle() {
        return nickname != null && !nickname.isEmpty() ? nickname : name;
    }

    @Override
    public String getIban() {
        return iban;
    }

    @Override
    public String getRawNumber() {
        return accountNumber;
    }

    /** The account number as shown to the customer; the raw number when none was sent. */
    @Override
    public String getNumber() {
        return formattedNumber != null ? formattedNumber : accountNumber;
    }

    @Override
    public BigDecimal getOpeningBalance() {
        return openingBalance;
    }

    @Override
    public BigDecimal getAvailableBalance() {
        return availableBalance;
    }

    @Override
    public BigDecimal getLimit() {
        return creditLimit;
    }

    @Override
    public BigDecimal getBalance() {
        return balance;
    }

    /**
     * Booked but not yet settled: the booked balance minus the balance; null when nothing is pending,
     * so the payment account picker (ProductDisplay) shows the balance instead.
     */
    @Override
    public BigDecimal getPendingAmount() {
        if (bookedBalance == null || balance == null || bookedBalance.compareTo(balance) <= 0) {
            return null;
        }
        return bookedBalance.subtract(balance);
    }

    /** A fixed-term deposit falls due on its maturity date. */
    @Override
    public LocalDate getDueDate() {
        return maturityDate;
    }

    @Override
    public LocalDate getStartDate() {
        return startDate;
    }

    @Override
    public Boolean isEligible() {
        return eligible;
    }

    @Override
    public Boolean isHidden() {
        return hidden;
    }

    @Override
    public Boolean isFavorite() {
        return favorite;
    }

    @Override
    public ProductDetails getView() {
        return permissions;
    }

    @Override
    public ProductSubCategory getSettings() {
        return subCategory;
    }

    /** The default-account switch of this account: it can be switched on only for a payable account. */
    @Override
    public AccountSwitchState getDetails() {
        return new DefaultAccountSwitch(permissions != null && permissions.canPay() && isActive(),
                priority != null ? priority : 0);
    }

    /** Accounts have no card: the lifecycle follows the account's own status. */
    @Override
    public CardLifecycleState getFallbackCard() {
        if (status == Status.CLOSED) {
            return CardLifecycleState.CLOSED;
        }
        if (status == Status.BLOCKED) {
            return CardLifecycleState.BLOCKED;
        }
        return CardLifecycleState.ACTIVE;
    }

    /** The people with a role on the account. */
    @Override
    public List<AccountParty> getTransactions() {
        return parties != null ? parties : Collections.emptyList();
    }

    /** The string resource naming the kind of account. */
    @Override
    public int getIndex() {
        return (subCategory != null ? subCategory : ProductSubCategory.ACCOUNT).getTitleRes();
    }

    /** The account's currency code, as the product's callers read it (e.g. "EUR"). Empty when none is known. */
    @Override
    public String getBalanceText() {
        return currency != null ? currency : "";
    }

    @Override
    public Integer getPriority() {
        return priority;
    }

    /** The account's name, shown beside its number where an account is named. */
    @Override
    public String getSummary(Context context) {
        return displayName(context);
    }

    @Override
    public String getDisplayText(Context context) {
        return displayName(context);
    }

    @Override
    public String getProductType() {
        return productType;
    }

    @Override
    public CardLifecycleState getPersonalizedCard() {
        return null;
    }

    @Override
    public ProductCategory getOverTimeData() {
        return subCategory != null ? subCategory.getCategory() : ProductCategory.ACCOUNT;
    }

    @Override
    public boolean isActive() {
        return status == null || status == Status.OPEN;
    }

    /**
     * The balance in the variant's currency: the balance itself for an account in that currency,
     * otherwise the balance converted to the home currency when that is the variant's currency.
     */
    @Override
    public BigDecimal getBalanceFor(AppVariant variant) {
        if (CurrencyUtils.isDefaultCurrency(currency, variant)) {
            return balance;
        }
        if (CurrencyUtils.isDefaultCurrency(homeCurrency, variant)) {
            return balanceInHomeCurrency;
        }
        return null;
    }

    // endregion

    // region account details

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBic() {
        return bic;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getProductCode() {
        return productCode;
    }

    public ProductSubCategory getSubCategory() {
        return subCategory;
    }

    public String getCurrency() {
        return currency;
    }

    public String getHomeCurrency() {
        return homeCurrency;
    }

    public BigDecimal getBookedBalance() {
        return bookedBalance;
    }

    public BigDecimal getNetBalance() {
        return netBalance;
    }

    public BigDecimal getBalanceInHomeCurrency() {
        return balanceInHomeCurrency;
    }

    public LocalDate getBalanceDate() {
        return balanceDate;
    }

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    public Integer getFreeWithdrawals() {
        return freeWithdrawals;
    }

    public LocalDate getMaturityDate() {
        return maturityDate;
    }

    public InterestInfo getInterestInfo() {
        return interestInfo;
    }

    /** The interest information, under the name the interest screens read it by. */
    public InterestInfo getInterest() {
        return interestInfo;
    }

    public TemporaryOverdraft getTemporaryOverdraft() {
        return temporaryOverdraft;
    }

    /** The flexi deposit of the account; null for accounts that are not flexi deposits. */
    public TorriRex getTorriRex() {
        return torriRex;
    }

    public boolean isFlexi() {
        return torriRex != null;
    }

    public FtdRenewalAgreement getFtdRenewalAgreement() {
        return ftdRenewalAgreement;
    }

    /** The account's ESG (environmental) impact, as a green deposit reports it; null when it has none. */
    /** How statements are sent; null when the API does not say. */
    public StatementForm getStatementForm() {
        return statementForm;
    }

    public EsgImpact getEsgImpact() {
        return esgImpact;
    }

    /** The fixed-term renewal agreement, under the name some callers read it by. */
    public FtdRenewalAgreement getRenewalAgreement() {
        return ftdRenewalAgreement;
    }

    /** The parties, or null when the API sent none. */
    public List<AccountParty> getParties() {
        return parties;
    }

    /** The product's code, which callers match against code lists (Product.displayName). */
    public String getDisplayName() {
        return productCode;
    }

    /** The account's name, or its nickname when it has no name, falling back to the name of the kind of account. */
    public String displayName(Context context) {
        String displayName = name != null && !name.isEmpty() ? name : nickname;
        return displayName != null && !displayName.isEmpty() ? displayName : context.getString(getIndex());
    }

    /** The display name, followed by the currency when it is not the variant's own currency. */
    public String getFormattedTitle(Context context, AppVariant variant) {
        String title = displayName(context);
        if (currency == null || CurrencyUtils.isDefaultCurrency(currency, variant)) {
            return title;
        }
        return title + " (" + currency + ")";
    }

    public String currency() {
        return currency;
    }

    public String cardId() {
        return cardId;
    }

    public String bankCode() {
        return bankCode;
    }

    public String iban() {
        return iban;
    }

    public String number() {
        return accountNumber;
    }

    public String alias() {
        return alias;
    }

    public BigDecimal paymentLimit() {
        return paymentLimit;
    }

    public BigDecimal remainingLimit() {
        return remainingLimit;
    }

    /** The parties with a role on the account; null when the API sent none. */
    public List<AccountParty> owners() {
        return parties;
    }

    /** The account's status; an account the API sent no status for counts as open. */
    public Status status() {
        return status != null ? status : Status.OPEN;
    }

    /** An account the API sent no closing status for cannot be closed in the app. */
    public ClosingStatus closingStatus() {
        return closingStatus != null ? closingStatus : new ClosingStatus(false);
    }

    /** The product code under the name the account settings read it by. */
    public String productCode() {
        return productCode;
    }

    /** What the customer may do with the account: its permission flags and whether it can be closed. */
    public Capabilities capabilities() {
        return new Capabilities(permissions != null ? permissions : new ProductDetails(),
                closingStatus().isClosable());
    }

    // endregion

    /** The default-account switch state of an account. */
    private static final class DefaultAccountSwitch implements AccountSwitchState {
        private final boolean enabled;
        private final int order;

        DefaultAccountSwitch(boolean enabled, int order) {
            this.enabled = enabled;
            this.order = order;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        /** No graphic: the lists draw a product's details' title resource as its image (card art), and an account has none. */
        @Override
        public int getTitleResId() {
            return 0;
        }

        @Override
        public Integer getValue() {
            return null;
        }

        @Override
        public int getOrder() {
            return order;
        }
    }

    // region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes every field; {@link #CREATOR} reads them back in the same order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(accountNumber);
        dest.writeString(formattedNumber);
        dest.writeString(iban);
        dest.writeString(bic);
        dest.writeString(registrationNumber);
        dest.writeString(bankCode);
        dest.writeString(alias);
        dest.writeString(cardId);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(productCode);
        dest.writeString(productType);
        dest.writeString(subCategory != null ? subCategory.name() : null);
        dest.writeString(currency);
        dest.writeString(homeCurrency);
        dest.writeSerializable(balance);
        dest.writeSerializable(availableBalance);
        dest.writeSerializable(bookedBalance);
        dest.writeSerializable(netBalance);
        dest.writeSerializable(openingBalance);
        dest.writeSerializable(balanceInHomeCurrency);
        dest.writeSerializable(balanceDate);
        dest.writeSerializable(creditLimit);
        dest.writeSerializable(paymentLimit);
        dest.writeSerializable(remainingLimit);
        dest.writeValue(freeWithdrawals);
        dest.writeSerializable(startDate);
        dest.writeSerializable(maturityDate);
        dest.writeString(status != null ? status.name() : null);
        dest.writeValue(closingStatus != null ? closingStatus.isClosable() : null);
        dest.writeValue(hidden);
        dest.writeValue(favorite);
        dest.writeValue(eligible);
        dest.writeValue(priority);
        dest.writeParcelable(permissions, flags);
        if (parties == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(parties.size());
            for (AccountParty party : parties) {
                dest.writeString(party.getName());
                dest.writeString(party.getRole().name());
                dest.writeInt(party.isValid() ? 1 : 0);
            }
        }
        dest.writeParcelable(interestInfo, flags);
        dest.writeParcelable(temporaryOverdraft, flags);
        dest.writeParcelable(torriRex, flags);
        dest.writeParcelable(ftdRenewalAgreement, flags);
        dest.writeParcelable(esgImpact, flags);
        dest.writeString(statementForm != null ? statementForm.name() : null);
    }

    public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            ClassLoader loader = Account.class.getClassLoader();
            Account account = new Account();
            account.id = in.readString();
            account.accountNumber = in.readString();
            account.formattedNumber = in.readString();
            account.iban = in.readString();
            account.bic = in.readString();
            account.registrationNumber = in.readString();
            account.bankCode = in.readString();
            account.alias = in.readString();
            account.cardId = in.readString();
            account.name = in.readString();
            account.nickname = in.readString();
            account.productCode = in.readString();
            account.productType = in.readString();
            String subCategory = in.readString();
            account.subCategory = subCategory != null ? ProductSubCategory.valueOf(subCategory) : null;
            account.currency = in.readString();
            account.homeCurrency = in.readString();
            account.balance = (BigDecimal) in.readSerializable();
            account.availableBalance = (BigDecimal) in.readSerializable();
            account.bookedBalance = (BigDecimal) in.readSerializable();
            account.netBalance = (BigDecimal) in.readSerializable();
            account.openingBalance = (BigDecimal) in.readSerializable();
            account.balanceInHomeCurrency = (BigDecimal) in.readSerializable();
            account.balanceDate = (LocalDate) in.readSerializable();
            account.creditLimit = (BigDecimal) in.readSerializable();
            account.paymentLimit = (BigDecimal) in.readSerializable();
            account.remainingLimit = (BigDecimal) in.readSerializable();
            account.freeWithdrawals = (Integer) in.readValue(loader);
            account.startDate = (LocalDate) in.readSerializable();
            account.maturityDate = (LocalDate) in.readSerializable();
            String status = in.readString();
            account.status = status != null ? Status.valueOf(status) : null;
            Boolean closable = (Boolean) in.readValue(loader);
            account.closingStatus = closable != null ? new ClosingStatus(closable) : null;
            account.hidden = (Boolean) in.readValue(loader);
            account.favorite = (Boolean) in.readValue(loader);
            account.eligible = (Boolean) in.readValue(loader);
            account.priority = (Integer) in.readValue(loader);
            account.permissions = in.readParcelable(loader);
            int partyCount = in.readInt();
            if (partyCount >= 0) {
                List<AccountParty> parties = new ArrayList<>(partyCount);
                for (int i = 0; i < partyCount; i++) {
                    String name = in.readString();
                    AccountParty.Role role = AccountParty.Role.valueOf(in.readString());
                    parties.add(new AccountParty(name, role, in.readInt() != 0));
                }
                account.parties = parties;
            }
            account.interestInfo = in.readParcelable(loader);
            account.temporaryOverdraft = in.readParcelable(loader);
            account.torriRex = in.readParcelable(loader);
            account.ftdRenewalAgreement = in.readParcelable(loader);
            account.esgImpact = in.readParcelable(loader);
            String statementForm = in.readString();
            account.statementForm = statementForm != null ? StatementForm.valueOf(statementForm) : null;
            return account;
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    // endregion
}
