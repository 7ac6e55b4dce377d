/*
 * Splits the client's host_ string, written as host or host:port, on a background thread, then on
 * the UI thread writes the cleaned host and the numeric port back into the ConferenceClient and
 * reports Ok or Unknown to the ViewHelpers callback. Both callback and request must be set before
 * the task is executed, and request must be a ConferenceClient.
 */
package app.call;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.callbacks.ViewHelpers;

public final class AddressParseTask extends AsyncTask {
    public ViewHelpers callback;
    public ConferenceConnection request;

    @Override
    public final Object doInBackground(Object[] objects) {
        Void[] params = (Void[]) objects;
        ConferenceClient conferenceClient = (ConferenceClient) request;
        if (!TextUtils.isEmpty(conferenceClient.host_)) {
            // Only the first two pieces are used, so "a:b:c" gives host a and port b. A host of
            // ":" splits to an empty array, and the length check then turns that into a null
            // result.
            String[] split = conferenceClient.host_.split(":");
            if (split.length >= 1) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(split[0]);
                if (split.length >= 2) {
                    arrayList.add(split[1]);
                } else {
                    // With no port part the port becomes 0, so "example.org" gives ["example.org",
                    // "0"].
                    arrayList.add("0");
                }
                return arrayList;
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        List<String> list = (List) result;
        ViewHelpers callback = this.callback;
        if (list == null) {
            callback.onEvent(ConferenceResult.Unknown);
            return;
        }
        if (list.size() >= 2) {
            String str = list.get(0);
            // A single trailing dot is dropped, so "example.org." is stored as "example.org".
            String str2 = (str.length() <= 0 || str.charAt(str.length() - 1) != '.') ? str : str.substring(0, str.length() - 1);
            ConferenceClient conferenceClient = (ConferenceClient) request;
            conferenceClient.host_ = str2;
            int port;
            try {
                port = Integer.parseInt(list.get(1));
            } catch (NumberFormatException e) {
                // A port that is not a number, such as "abc", is stored as 0, and the task still
                // reports Ok.
                port = 0;
            }
            conferenceClient.port_ = port;
            callback.onEvent(ConferenceResult.Ok);
        } else {
            callback.onEvent(ConferenceResult.Unknown);
        }
        super.onPostExecute(result);
    }

}
