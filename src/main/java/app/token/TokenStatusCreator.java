package app.token;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.tapandpay.firstparty.TokenStatus;

import parcel.ParcelReader;

/**
 * Reads field 2 as a nested TokenReference, field 3 as an int and field 4 as a boolean, and skips
 * any other field.
 */
public final class TokenStatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        TokenReference tokenReference = null;
        int i = 0;
        boolean z = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits, the field id, just as masking with 65535 does.
            char c = (char) readInt;
            if (c != 2) {
                if (c != 3) {
                    if (c != 4) {
                        ParcelReader.skipUnknownField(readInt, parcel);
                    } else {
                        z = ParcelReader.readBoolean(readInt, parcel);
                    }
                } else {
                    i = ParcelReader.readInt(readInt, parcel);
                }
            } else {
                tokenReference = ParcelReader.readParcelable(parcel, readInt, TokenReference.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        // Missing fields are left as null, 0 and false.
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
