/*
 * Pairs a ConferenceClient with the ViewHelpers callback that should hear the outcome of one
 * request. Transport errors arrive in onFailure. Replies arrive in onResponse, which closes an
 * unsuccessful response without reading it and reads a successful body in full as one string.
 */
package app.call;

import okhttp3.Response;
import okhttp3.Call;

import java.io.IOException;

import app.ui.callbacks.ViewHelpers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a successful response as JSON and reports through ConferenceClient.handleSessionResponse. HTTP
 * failures and malformed JSON give Unknown.
 */
public final class ParsedResponseCallback implements okhttp3.Callback {

    public final ViewHelpers callback;
    public final ConferenceClient owner;

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
            ConferenceResult result;

            if(!response.isSuccessful()) {
                // Closing frees the connection, because this body is never read.
                response.close();
                ConferenceClient.notifyCallback(this.callback, ConferenceResult.Unknown);
                return;
            }

            try {
            // string() reads the whole body into memory and then closes it.
            String body = response.body().string();
            JSONObject json = new JSONObject(body);
            // On this path handleSessionResponse, not this class, must invoke the callback.
            ConferenceClient.handleSessionResponse(this.owner,json,this.callback);
            } catch (JSONException e) {
            e.getMessage();
            result = ConferenceResult.Unknown;
            ConferenceClient.notifyCallback(this.callback, result);
            }

    }

    @Override
    public final void onFailure(Call call, IOException error) {
            error.getMessage();
            ConferenceResult result = ConferenceResult.Unknown;
            ConferenceClient.notifyCallback(this.callback, result);
     }

    public ParsedResponseCallback(ConferenceClient owner, ViewHelpers callback) {
            this.owner = owner;
            this.callback = callback;
    }
}
