// Stand-in for play-services-tapandpay (not served here): only the members this app calls. The status of a
// card token as read from a parcel by the app's TokenStatusCreator; the fields keep the names the app writes
// them under (a: the token reference, b: the token state, c: whether the token is selected), whose public
// names can't be told from the caller.
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcelable;

public final class TokenStatus {
    public Parcelable a;
    public int b;
    public boolean c;

    @Override
    public String toString() {
        return "TokenStatus{tokenReference=" + a + ", tokenState=" + b + ", isSelected=" + c + "}";
    }
}
