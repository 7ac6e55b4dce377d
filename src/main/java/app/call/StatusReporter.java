/*
 * Passes a ConferenceResult from StatusCallback on to a SendResultCallback through
 * ConferenceClient.notifyCallback; report does nothing else.
 */
package app.call;

import nb.features.onlinemeeting.SendResultCallback;

public final  class StatusReporter extends ConferenceClient.EmptyHolder {

    public final void report(ConferenceResult result) {
    SendResultCallback callback = this.listener;
    ConferenceClient.notifyCallback(callback, result);

}

    public final ConferenceClient owner;
    public final SendResultCallback listener;

public StatusReporter(ConferenceClient owner, SendResultCallback listener) {
        this.owner = owner;
        this.listener = listener;
   }
}
