/*
 * Finishes a request for a ConferenceClient, and each path reports to the ViewHelpers callback and
 * calls stopThreads. Only a JSON body whose status is "success" gives Ok. A non-2xx reply, a read
 * error, malformed JSON or any other status gives Unknown.
 */
package app.call;

import okhttp3.Response;
import okhttp3.Call;

import java.io.IOException;

import app.ui.callbacks.ViewHelpers;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestCallback implements okhttp3.Callback {

    public final ViewHelpers callback;
    public final ConferenceClient owner;

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if(!response.isSuccessful()) {
            response.close();
            ConferenceClient.notifyCallback(this.callback, ConferenceResult.Unknown);
            this.owner.stopThreads();
            return;
        }

        // The token is cleared as soon as a successful reply arrives, before the body is read, so
        // it is already gone even if reading or parsing then fails.
        this.owner.setToken("");
        String body;
        try {
            body = response.body().string();
        } catch (IOException e) {
            ConferenceClient.notifyCallback(this.callback, ConferenceResult.Unknown);
            this.owner.stopThreads();
            return;
        }

        ConferenceResult result;
        try {
            JSONObject j = new JSONObject(body);
            // getString throws JSONException when status is missing, so a body of {} also gives
            // Unknown.
            String status = j.getString("status");
            result = status.equals("success") ? ConferenceResult.Ok : ConferenceResult.Unknown;
            // On this path, threads stop before the callback runs; on the failure paths the
            // callback is notified first.
            this.owner.stopThreads();
            ConferenceClient.notifyCallback(this.callback, result);
            return;
        } catch (JSONException e) {
            e.toString();
            result = ConferenceResult.Unknown;
            ConferenceClient.notifyCallback(this.callback, result);
            this.owner.stopThreads();
            return;
        }
    }

    @Override
    public final void onFailure(Call call, IOException error) {
        error.getMessage();
        ConferenceClient.notifyCallback(this.callback, ConferenceResult.Unknown);
        this.owner.stopThreads();
    }

    public RequestCallback(ConferenceClient owner, ViewHelpers callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
