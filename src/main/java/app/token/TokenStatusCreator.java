/*
 * Rebuilds a TokenStatus from a parcel's fields. Field 2 is a nested TokenReference, field 3 an
 * int and field 4 a boolean, and unknown fields are skipped.
 */
package app.token;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.tapandpay.firstparty.TokenStatus;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TokenStatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel default to null, 0 and false.
        TokenReference tokenReference = null;
        int i = 0;
        boolean z = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits, which is the field id, just like the 65535
            // mask in TokenReferenceCreator.
            char c = (char) readInt;
            if (c != 2) {
                if (c != 3) {
                    if (c != 4) {
                        SafeParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        z = SafeParcelReader.readBoolean(parcel, readInt);
                    }
                } else {
                    i = SafeParcelReader.readInt(parcel, readInt);
                }
            } else {
                // The nested reference is read through TokenReference.CREATOR, so its layout has
                // to match TokenReference.writeToParcel.
                tokenReference = SafeParcelReader.createParcelable(parcel, readInt, TokenReference.CREATOR);
            }
        }
        // Fails if reading did not stop exactly at the end of the block.
        SafeParcelReader.ensureAtEnd(parcel, end);
        TokenStatus tokenStatus = new TokenStatus();
        tokenStatus.a = tokenReference;
        tokenStatus.b = i;
        tokenStatus.c = z;
        return tokenStatus;
    }

    @Override
    public final Object[] newArray(int i) {
        return new TokenStatus[i];
    }
}
