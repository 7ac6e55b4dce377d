package app.serialization;

import android.text.SpannableString;

import java.math.BigDecimal;

import app.callbacks4.ActionCallback;
import app.payments.accounts.Product;

/**
 * getBalance, getIban, getRawNumber and perform are inherited. Balance variants and status flags
 * are added here.
 */
public interface AccountDetails extends Product, ActionCallback {
    BigDecimal getAvailableBalance();

    @Override
    BigDecimal getBalance();

    String getBalanceText();

    SpannableString getFormattedBalance();

    @Override
    String getIban();

    @Override
    String getRawNumber();

    @Override
    void perform();

    boolean isClosed();

    Boolean isEligible();

    boolean isFrozen();

    Boolean isHidden();

    boolean isJoint();
}
