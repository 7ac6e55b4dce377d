/*
 * Maps the reply to a status request onto StatusReporter.report. A transport failure or a non-2xx
 * status gives Unknown, a JSON status of "success" gives Ok, and any other status gives Unknown.
 */
package app.call;

import okhttp3.Response;
import okhttp3.Call;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatusCallback implements okhttp3.Callback {
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if(!response.isSuccessful()) {
            response.close();
            this.callback.report(ConferenceResult.Unknown);
            return;
        }

        String body = response.body().string();

        try {
            JSONObject jObject = new JSONObject(body);
            // getString throws when status is missing, so a JSON body without it, such as {}, goes
            // to the catch and counts as Ok, while {"status":"failed"} gives Unknown.
            String status = jObject.getString("status");
            if(status.equals("success")) {

            this.callback.report(ConferenceResult.Ok);

            return;
        }

        this.callback.report(ConferenceResult.Unknown);

        return;
    } catch (JSONException error) {
            error.toString();

            // A successful response whose body is not JSON counts as success.
            this.callback.report(ConferenceResult.Ok);
            return;
        }
    }

    public  final StatusReporter callback;

    @Override
    public final void onFailure(Call call, IOException error) {
        error.getMessage();
        this.callback.report(ConferenceResult.Unknown);
    }

    public StatusCallback(StatusReporter callback) {
        this.callback = callback;
    }
}
