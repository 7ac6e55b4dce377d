package app.payment.list;

import android.os.Parcelable;

import java.math.BigDecimal;
import java.time.LocalDate;

import app.common.features.FeatureFlags;
import app.loan.invoice.Einvoice;
import app.loan.invoice.PaymentStatus;
import app.loan.invoice.PaymentType;
import nb.common.config.AppVariant;

/**
 * A payment row. It is Parcelable so items can travel in Intent extras and bundles.
 */
public interface PaymentItem extends Parcelable {
    Einvoice getCategory();

    LocalDate getDueDate();

    BigDecimal getAmount();

    String getPayeeName();

    PaymentStatus getStatus();

    PaymentType getType();

    String getReference();

    String formatDate(AppVariant appVariant);

    Integer formatAmount(AppVariant appVariant, FeatureFlags featureFlags);

    boolean isEnabled();

    boolean isPayable();

    boolean isRemovable();

    boolean isSelected();

    /**
     * The priority is boxed, so null can be passed.
     */
    void setPriority(Integer priority);

    void setSelected(boolean z);
}
