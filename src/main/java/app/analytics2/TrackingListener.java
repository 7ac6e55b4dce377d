package app.analytics2;

/**
 * Listener has methods for submitting an event and updating an event.
 */
public interface TrackingListener {

    void onEventSubmitted(TrackingEvent event);

    /**
     * Receives the event both before and after the update, plus a type string.
     */
    void onEventUpdated(TrackingEvent event, TrackingEvent updatedEvent, String type);

}
