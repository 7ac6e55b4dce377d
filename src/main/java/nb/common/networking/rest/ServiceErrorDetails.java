/*
 * Parcelable detail entry attached to a ServiceError, holding the parameter, reason, extra info,
 * payment id and a nested error code and description. Gson sets the final fields directly from
 * JSON. The Parcel constructor and writeToParcel copy the same six strings in the same order, and
 * CREATOR relies on that order to rebuild instances.
 */
package nb.common.networking.rest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Structure, that contains more detailed information about service error
 */
public class ServiceErrorDetails implements Parcelable {

    @SerializedName("param")
    private final String param;

    @SerializedName("reason")
    private final String reason;

    @SerializedName("more_info")
    private final String moreInfo;

    @SerializedName("payment_id")
    private final String paymentId;

    @SerializedName("error")
    private final String error;

    @SerializedName("error_description")
    private final String errorDescription;

    /**
     * Reads the strings in writeToParcel's order; any null that was written comes back as null.
     */
    public ServiceErrorDetails(Parcel in) {

        this.param = in.readString();
        this.reason = in.readString();
        this.moreInfo = in.readString();
        this.paymentId = in.readString();
        this.error = in.readString();
        this.errorDescription = in.readString();

    }

    public final String getError() {
        return error;
    }

    public final String getErrorDescription() {
        return errorDescription;
    }

    public final String getParam() {
        return param;
    }

    public final String getReason() {
        return reason;
    }

    public final String getPaymentId() {
        return paymentId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.param);
        dest.writeString(this.reason);
        dest.writeString(this.moreInfo);
        dest.writeString(this.paymentId);
        dest.writeString(this.error);
        dest.writeString(this.errorDescription);

    }

    @Override
    public final String toString() {
        // moreInfo has no getter and appears only here and in parcels.
        return "ServiceErrorDetails: param=" + param
                + ", reason=" + reason
                + ", moreinfo=" + moreInfo
                + ", payment_id=" + paymentId
                + ", error=" + error
                + ", error_description=" + errorDescription;
    }

    /**
     * Delegates to the Parcel constructor; ServiceError's CREATOR passes this creator to
     * readTypedList to rebuild its details.
     */
    public static final Creator<ServiceErrorDetails> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel in) {
            return new ServiceErrorDetails(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new ServiceErrorDetails[size];
        }

    };
}
