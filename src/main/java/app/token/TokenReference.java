/*
 * A parcelable pair made of a token reference id and a provider number. It is written in the
 * safe-parcel field layout that TokenReferenceCreator reads back. Equality and hashing both use
 * exactly these two fields, so equal objects hash alike.
 */
package app.token;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.insets.ParcelHelper;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class TokenReference extends AbstractSafeParcelable {

    /**
     * Parcels are turned back into instances by this creator, which reads fields 2 and 3.
     */
    public static final Parcelable.Creator<TokenReference> CREATOR = new TokenReferenceCreator();
    public String tokenReferenceId;
    public int tokenProvider;

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TokenReference) {
            TokenReference tokenReference = (TokenReference) obj;
            // Objects.equal treats two null ids as equal, so two references with no id and the
            // same provider match.
            return Objects.equal(this.tokenReferenceId, tokenReference.tokenReferenceId) && this.tokenProvider == tokenReference.tokenProvider;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.tokenReferenceId, Integer.valueOf(this.tokenProvider)});
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("tokenReferenceId", this.tokenReferenceId);
        helper.add("tokenProvider", Integer.valueOf(this.tokenProvider));
        return helper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = ParcelHelper.beginHeader(20293, parcel);
        // Field ids 2 and 3 must match the ids that TokenReferenceCreator checks for, or the
        // values are skipped when read back.
        ParcelHelper.writeString(parcel, 2, this.tokenReferenceId);
        // field 3 holds a 4-byte int
        ParcelHelper.writeShortPair(parcel, 3, 4);
        // The int follows its size header directly, which is the layout SafeParcelReader.readInt
        // expects in the creator.
        parcel.writeInt(this.tokenProvider);
        ParcelHelper.finishHeader(beginHeader, parcel);
    }
}
