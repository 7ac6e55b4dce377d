/*
 * Parcelable error model that turns a failed network call into one object the app can inspect and
 * pass between components. fromThrowable, and its aliases create and from, handle HTTP failures by
 * parsing the server's JSON error body with Gson, and map host, TLS and other failures to fixed
 * error codes. parseResponse does the same from a raw status code and body. Both parsers share
 * readBody; Gson fills the JSON fields and the status code is set afterwards. writeToParcel and
 * CREATOR must keep the same field order.
 */
package nb.common.networking.rest;

import retrofit2.HttpException;
import retrofit2.Response;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import android.os.Parcel;
import android.os.Parcelable;

import okio.Buffer;
import okio.BufferedSource;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Structure, that contains information about service error
 */

public class ServiceError implements Parcelable {

    @SerializedName("error")
    protected String error;
    @SerializedName("error_description")
    protected String errorDescription;
    @SerializedName("details")
    protected List<ServiceErrorDetails> details;
    @SerializedName("error_reason")
    protected String errorReason;
    /**
     * Transient, so Gson neither reads nor writes it; the parsers set it after decoding, and
     * locally built errors leave it at 0.
     */
    public transient int httpStatusCode;

    public ServiceError() {
    }

    public ServiceError(int ignored) {
    }

    public ServiceError(int httpStatusCode, String error, String errorDescription, List<ServiceErrorDetails> details) {
        this.httpStatusCode = httpStatusCode;
        this.error = error;
        this.errorDescription = errorDescription;
        this.details = details;
    }


    /**
     * For an HttpException with body {"error":"invalid_token"} and status 401, the result has
     * error invalid_token and httpStatusCode 401. If the body is missing, unreadable, not valid
     * JSON or decodes to null, control leaves the first branch and the method returns a
     * bad_network error instead.
     */
    public static ServiceError fromThrowable(Throwable e) {

        if (e instanceof HttpException) {
            try {
                final Response<?> response = ((HttpException) e).response();

                if (response != null) {

                    ResponseBody errorBody = response.errorBody();

                    if (errorBody != null) {
                        String jsonError = readBody(errorBody);
                        Gson jsonConverter = new Gson();

                        ServiceError error = jsonConverter.fromJson(jsonError, TypeToken.get(ServiceError.class));

                        if (error != null) {
                            // The HTTP code comes from the response, not from the body.
                            error.httpStatusCode = response.code();

                            return error;
                        }
                    }
                }
            } catch (IOException | IllegalStateException | JsonSyntaxException ex) {
                // Do nothing
            }
        } else if (e instanceof UnknownHostException) {
            // Failures that never reached a server carry status 0 and use the exception message as
            // their description.
            return new ServiceError(0, "no_internet_connection", e.getMessage(), null);
        } else if ((e instanceof SSLPeerUnverifiedException) || (e instanceof SSLHandshakeException)) {
            return new ServiceError(0, "network_verify_failed", e.getMessage(), null);
        }

        return new ServiceError(0, "bad_network", e.getMessage(), null);
    }

    /** {@link #fromThrowable} under the name most callers use. */
    public static ServiceError create(Throwable e) {
        return fromThrowable(e);
    }

    /** {@link #fromThrowable} under a shorter name some callers use. */
    public static ServiceError from(Throwable e) {
        return fromThrowable(e);
    }

    /**
     * Uses the same decoding as fromThrowable's HTTP branch, but the caller supplies the status
     * and body. On any failure the caller's reason becomes the description of a bad_network error,
     * and its status is 0, not the status passed in.
     */
    public static <T> ServiceError parseResponse(int httpStatusCode, ResponseBody errorBody, String reason) {
        if (errorBody != null) {
            try {
                String jsonError = readBody(errorBody);
                Gson jsonConverter = new Gson();

                ServiceError error = jsonConverter.fromJson(jsonError, TypeToken.get(ServiceError.class));

                if (error != null) {
                    error.httpStatusCode = httpStatusCode;
                    return error;
                }

            } catch (IOException | IllegalStateException
                    | JsonSyntaxException ex) {
                // Do nothing
            }
        }

        return new ServiceError(0, "bad_network", reason, null);
    }

    public static String readBody(ResponseBody errorBody) throws IOException {
        BufferedSource source = errorBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.getBuffer();

        // The default charset applies when no Content-Type is sent or when it names no charset,
        // for example text/plain without charset=.
        Charset charset = Charset.defaultCharset();
        MediaType contentType = errorBody.contentType();

        if (contentType != null) {
            charset = contentType.charset(charset);
        }

        // Reading from a clone leaves the body's own buffered bytes unconsumed for any later
        // reader.
        return buffer.clone().readString(charset == null ? Charset.defaultCharset() : charset);
    }

    public final String getErrorDescription() {
        return errorDescription;
    }

    public final String getError() {
        return error;
    }

    /** The server's error code, i.e. the "error" field. */
    public final String getErrorCode() {
        return error;
    }

    public final List<ServiceErrorDetails> getDetails() {
        return details;
    }

    public final String getErrorReason() {
        return errorReason;
    }

    /** The name some callers store the HTTP status code under; the same value as httpStatusCode. */
    public final int getRequestId() {
        return httpStatusCode;
    }

    public final void setRequestId(int requestId) {
        this.httpStatusCode = requestId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {

        // The write order here is the read order in CREATOR; changing one without the other
        // misreads every later field.
        dest.writeString(this.error);
        dest.writeString(this.errorDescription);
        dest.writeTypedList(this.details);
        dest.writeInt(this.httpStatusCode);
        dest.writeString(this.errorReason);

    }

    @Override
    public final String toString() {

        // A single detail is printed bare, several as a bracketed list, and a null list as null.
        String details = null;
        if (this.details != null) {
            details = (this.details.size() == 1) ? this.details.get(0).toString() : this.details.toString();
        }

        return new StringBuilder("ServiceError: httpStatusCode=")
                .append(httpStatusCode).append(", error=").append(error)
                .append(", description=").append(errorDescription)
                .append(", reason=").append(this.errorReason).append(", details= ").append(details).toString();
    }

    public static final Creator<ServiceError> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel in) {

            ServiceError e = new ServiceError();
            e.error = in.readString();
            e.errorDescription = in.readString();
            // A fresh list is always assigned before filling, so details is non-null after
            // unparceling even if it was null when written.
            e.details = new ArrayList<>();
            in.readTypedList(e.details, ServiceErrorDetails.CREATOR);
            e.httpStatusCode = in.readInt();
            e.errorReason = in.readString();

            return e;
        }

        @Override
        public Object[] newArray(int size) {
            return new ServiceError[size];
        }

    };
}
