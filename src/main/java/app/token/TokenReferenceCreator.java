/*
 * Rebuilds a TokenReference by walking the fields of a parcel's object block. Field 2 becomes the
 * id and field 3 the provider, while any other field is skipped rather than causing a failure.
 */
package app.token;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TokenReferenceCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel leave the id null and the provider 0.
        String str = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each field header hold the field id, so a header whose low half
            // is 2 marks the id.
            if ((readInt & 65535) != 2) {
                if ((readInt & 65535) != 3) {
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                } else {
                    i = SafeParcelReader.readInt(parcel, readInt);
                }
            } else {
                str = SafeParcelReader.createString(parcel, readInt);
            }
        }
        // Fails if reading did not stop exactly at the end of the block.
        SafeParcelReader.ensureAtEnd(parcel, end);
        TokenReference tokenReference = new TokenReference();
        tokenReference.tokenReferenceId = str;
        tokenReference.tokenProvider = i;
        return tokenReference;
    }

    @Override
    public final Object[] newArray(int i) {
        return new TokenReference[i];
    }
}
