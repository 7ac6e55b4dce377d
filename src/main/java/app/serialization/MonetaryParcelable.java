/*
 * A Parcelable action callback that also exposes an available amount and a limit as BigDecimal
 * values.
 */
package app.serialization;

import android.os.Parcelable;

import java.math.BigDecimal;

import app.callbacks4.ActionCallback;

public interface MonetaryParcelable extends Parcelable, ActionCallback {
    BigDecimal getAvailableAmount();

    @Override
    void perform();

    BigDecimal getLimit();
}
