/*
 * Downloads a response body into a byte array for a BytesResultCallback.
 * ConferenceClient.notifyResult gets Ok with the bytes, or Unknown with null when the request
 * fails, the status is not 2xx, reading fails, or the byte count disagrees with the declared
 * length. A body too large for one array throws instead.
 */
package app.call;

import okio.BufferedSource;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;

import java.io.IOException;

import kotlin.io.CloseableKt;

import nb.features.onlinemeeting.BytesResultCallback;

import savings.MainLooperHandler;

public final class ResponseBodyCallback implements okhttp3.Callback {
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        byte[] bytes;
        if(!response.isSuccessful()) {
            // The body is never read on this path, so closing returns the connection.
            response.close();
            ConferenceClient.notifyResult(this.callback, ConferenceResult.Unknown, (byte[])null);
            return;
        }
        ResponseBody body = response.body();
        long length = body.contentLength();
        // A Java array holds at most Integer.MAX_VALUE elements. A declared length of
        // 3,000,000,000 bytes therefore throws an IOException out of onResponse, and no callback
        // is notified.
        if(length > (long)Integer.MAX_VALUE) {
            throw new IOException(MainLooperHandler.appendLong("Cannot buffer entire body for content length: ", length));
        } else {

            BufferedSource source = body.source();
            // The source is closed on both paths. A failed read reports Unknown after closing;
            // any other failure is rethrown after closing.
            try {
                bytes = source.readByteArray();
            } catch (IOException e) {
                // closeFinally closes the source, and if closing also fails, it adds that error to
                // e as a suppressed exception.
                CloseableKt.closeFinally(source, e);
                ConferenceClient.notifyResult(this.callback, ConferenceResult.Unknown, (byte[])null);
                return;
            } catch (Throwable e) {
                try {
                    // Rethrowing inside try lets the finally block close the source before the
                    // original error leaves the method.
                    throw e;
                } finally {
                    CloseableKt.closeFinally(source, e);
                }
            }
            // With a null cause, closeFinally just closes the source, so a close error after a
            // good read propagates out of onResponse.
            CloseableKt.closeFinally(source, null);

                int streamLength = bytes.length;
                // -1 means the length was not declared. Otherwise a mismatch reports Unknown instead of
                // delivering the data, for example Content-Length 100 with 80 bytes read.
                if(length != -1L && length != streamLength) {
                    ConferenceClient.notifyResult(this.callback, ConferenceResult.Unknown, (byte[])null);
                    return;
                } else {
                    ConferenceClient.notifyResult(this.callback, ConferenceResult.Ok, bytes);
                    return;
                }
            }
        }


    @Override
    public final void onFailure(Call call, IOException e) {
        e.getMessage();
        ConferenceClient.notifyResult(this.callback, ConferenceResult.Unknown, (byte[])null);

    }

    public final BytesResultCallback callback;
    public final ConferenceClient owner;

    public ResponseBodyCallback(ConferenceClient owner, BytesResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
