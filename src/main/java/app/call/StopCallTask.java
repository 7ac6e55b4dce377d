/*
 * endCall drops the client's current call by setting call_ to null, and only then reports Unknown
 * to the client's eventListener_.
 */
package app.call;

public final class StopCallTask  extends ConferenceClient.EmptyHolder {


    public final void endCall() {
        ConferenceClient client = this.owner;
        client.call_ = null;
        ConferenceClient.notifyCallback(client.eventListener_, ConferenceResult.Unknown);
    }

    public final  ConferenceClient owner;

    public StopCallTask(ConferenceClient owner) {
        super();
        this.owner = owner;
    }
}
