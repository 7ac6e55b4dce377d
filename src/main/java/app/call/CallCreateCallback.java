/*
 * Handles the HTTP reply to a call-creation request for a ConferenceClient. A transport error, a
 * non-2xx status, a status other than "success" and malformed JSON each call leaveCall and then
 * report Unknown to the client's eventListener_. On success, the call_uuid from the result object
 * goes to the main thread. It goes to CallUuidRunnable when a disconnect is scheduled, or
 * otherwise, together with the sdp, to CardTypeOptionUpdateScope.
 */
package app.call;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Response;
import okhttp3.Call;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallCreateCallback implements okhttp3.Callback {
    public final ConferenceClient owner;

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        Handler mainHandler;
        Runnable runnable;

        if(!response.isSuccessful()) {
            // Closing releases the connection, because the body is never read on this path.
            response.close();
            owner.leaveCall();
            ConferenceClient.notifyCallback(this.owner.eventListener_, ConferenceResult.Unknown);
            return;
        }
        String stringText = response.body().string();

        try {
            JSONObject jObject1 = new JSONObject(stringText);
            String status = jObject1.getString("status");
            if(status.equals("success")) {
                JSONObject jObject2 = (JSONObject)jObject1.get("result");
                String callUuid, uuid;
                // With a disconnect scheduled, the sdp is skipped and only call_uuid is read, so
                // that CallUuidRunnable can end that session.
                if(this.owner.scheduledDisconnect_) {
                    callUuid = (String)jObject2.get("call_uuid");
                    // OkHttp runs this callback on its own worker thread, so the follow-up work is
                    // posted to the main looper.
                    mainHandler = new Handler(Looper.getMainLooper());
                    runnable = new CallUuidRunnable(this.owner, callUuid);
                    mainHandler.post(runnable);
                    return;
                }

                String sdp  = (String)jObject2.get("sdp");
                uuid  = (String)jObject2.get("call_uuid");
                mainHandler = new Handler(Looper.getMainLooper());
                runnable = new CardTypeOptionUpdateScope(this.owner,uuid,sdp);
                mainHandler.post(runnable);
                return;

            } else {
                owner.leaveCall();
                ConferenceClient.notifyCallback(this.owner.eventListener_, ConferenceResult.Unknown);
                return;
            }
        } catch (JSONException error) {
            error.toString();
            this.owner.leaveCall();
            ConferenceClient.notifyCallback(this.owner.eventListener_, ConferenceResult.Unknown);
        }

    }

    @Override
    public final void onFailure(Call call, IOException error) {
        error.getMessage();
        this.owner.leaveCall();
        ConferenceClient.notifyCallback(this.owner.eventListener_, ConferenceResult.Unknown);
    }

    public CallCreateCallback(ConferenceClient owner) {
        this.owner = owner;
    }
}
