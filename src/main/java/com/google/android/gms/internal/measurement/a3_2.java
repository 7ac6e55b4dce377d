package com.google.android.gms.internal.measurement;

import android.os.Parcel;

import java.math.BigDecimal;
import java.math.BigInteger;

import io.reactivex.rxjava3.exceptions.Exceptions;

/**
 * Shared static helpers that callers reach under this name: parcelling of nullable amounts and
 * RxJava's fatal-error rethrow.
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
}
