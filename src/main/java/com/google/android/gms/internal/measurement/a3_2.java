package com.google.android.gms.internal.measurement;

import android.os.Parcel;
import android.text.TextPaint;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.interaction.PressInteractionKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.temporal.TemporalAccessor;
import java.util.Collections;
import java.util.List;

import app.loan.invoice.PaymentError;
import app.payments.accounts.ProductCategory;
import io.reactivex.rxjava3.exceptions.Exceptions;
import nb.common.config.AppVariant;
import nb.common.format.DateFormatter;
import nb.common.networking.rest.ServiceError;

/**
 * Shared static helpers that callers reach under this name: parcelling of nullable amounts,
 * RxJava's fatal-error rethrow, the insights-consent rule, offer page ids, meeting time ranges,
 * payment errors of a service error, text-paint alpha and Compose scroll/press helpers.
 */
public final class a3_2 {

    private a3_2() {
    }

    /** Reads an amount that {@link #m} wrote; null when null was written. */
    public static BigDecimal c(Parcel parcel) {
        if (parcel.readInt() == 0) {
            return null;
        }
        byte[] unscaled = parcel.createByteArray();
        return new BigDecimal(new BigInteger(unscaled), parcel.readInt());
    }

    /**
     * Writes a nullable amount for {@link #c}: a presence flag, then the unscaled value's bytes and the scale, as
     * the models' own parcel code does.
     */
    public static void m(BigDecimal value, Parcel parcel) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeByteArray(value.unscaledValue().toByteArray());
        parcel.writeInt(value.scale());
    }

    /** Rethrows the errors that must not be swallowed (VirtualMachineError, ThreadDeath, LinkageError). */
    public static void k(Throwable error) {
        Exceptions.throwIfFatal(error);
    }

    /**
     * Whether the variant must hold the "insight-tab" consent before insights show: private
     * (household) customers only, segment 0.
     */
    public static boolean f(AppVariant variant) {
        return variant.getSegment() == 0;
    }

    /** The offer page id of a product category: its lower-case name, such as "account". */
    public static String e(ProductCategory category) {
        return category.getName();
    }

    /** A meeting slot's time range in the short time style, such as "09:00 - 09:30". */
    public static String d(TemporalAccessor start, TemporalAccessor end) {
        DateFormatter formatter = DateFormatter.Companion.getInstance();
        return formatter.formatTime(start) + " - " + formatter.formatTime(end);
    }

    /** The payment errors that one service error stands for: a single error with its code and text. */
    public static List<PaymentError> h(ServiceError serviceError) {
        return Collections.singletonList(
                new PaymentError(serviceError.getError(), serviceError.getErrorDescription(), null));
    }

    /** Sets the paint's alpha from a 0..1 fraction; NaN leaves it unchanged. */
    public static void j(TextPaint paint, float alpha) {
        if (!Float.isNaN(alpha)) {
            paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
        }
    }

    /** Whether the source is pressed, as Compose state (collectIsPressedAsState). */
    public static State<Boolean> b(InteractionSource interactionSource, Composer composer) {
        return PressInteractionKt.collectIsPressedAsState(interactionSource, composer, 0);
    }

    /** A scroll state remembered at position 0 (rememberScrollState). */
    public static ScrollState i(Composer composer) {
        return ScrollKt.rememberScrollState(0, composer, 0, 1);
    }

    /** The modifier made vertically scrollable with the given state (verticalScroll). */
    public static Modifier l(Modifier modifier, ScrollState state) {
        return ScrollKt.verticalScroll(modifier, state, true, null, false);
    }
}
