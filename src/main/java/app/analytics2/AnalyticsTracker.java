package app.analytics2;

import com.tealium.library.Tealium;

import java.util.HashMap;
import java.util.Map;

import nb.common.config.AppVariant;

/**
 * Abstract base for all trackers that make use of {@link TrackingEvent}.
 */
public abstract class AnalyticsTracker {

    public final AppVariant config;

    public final HashMap<String, String> extras = new HashMap<>();

    public TrackingEvent pendingEvent;
    public String currentPath;

    public AnalyticsTracker(AppVariant productConfig) {
        this.config = productConfig;
        pendingEvent = null;
        currentPath = "/";
    }

    public final synchronized String getCurrentPath() {
        return currentPath;
    }

    /**
     * Entries live in the volatile data sources of the Tealium instance named "Android1" and are
     * keyed by AnalyticsKey.key, not by the constant name.
     */
    public static void removeDataSource(AnalyticsKey dataSourceKey) {
        Tealium.getInstance("Android1").getDataSources().getVolatileDataSources().remove(dataSourceKey.key);
    }

    public static void putDataSource(AnalyticsKey dataSourceKey, String dataSourceValue) {
        Tealium.getInstance("Android1").getDataSources().getVolatileDataSources().put(dataSourceKey.key, dataSourceValue);
    }

    /**
     * The data sent with every event: the volatile data sources of the Tealium instance named
     * "Android1", which putGlobalData and putDataSource write.
     */
    public final Map<String, Object> getGlobalData() {
        return Tealium.getInstance("Android1").getDataSources().getVolatileDataSources();
    }

    public static void putGlobalData(AnalyticsKey key, String value) {
        putDataSource(key, value);
    }

    public static void removeGlobalData(AnalyticsKey key) {
        removeDataSource(key);
    }

    /**
     * Tracks a one-id event through the app-wide tracker ({@link Analytics#trackEvent(String)}).
     */
    public static void trackEvent(String eventName) {
        Analytics.trackEvent(eventName);
    }

    /**
     * Track a custom event that is not necessarily tied to a Screen View event.
     *
     * @param eventName  name of the event
     * @param listener   custom listener for the event
     * @param extraPairs custom data
     */
    public final void trackCustomEventWithListener(String eventName, ViewListener listener, CustomData... extraPairs) {
        TrackingEvent event = new TrackingEvent(extraPairs);
        event.setPath(eventName);
        event.setBasePath(getCurrentPath());
        event.type = "custom";
        event.customListener = listener;
        dispatch(event);
    }

    public abstract void dispatch(TrackingEvent event);

    /**
     * Like trackCustomEventWithListener, but attaches a callback instead of a listener.
     */
    public final void trackCustomEvent(String eventName, TrackingEvent2 callback, CustomData... extraPairs) {
        TrackingEvent event = new TrackingEvent(extraPairs);
        event.setPath(eventName);
        event.setBasePath(getCurrentPath());
        event.type = "custom";
        event.callback = callback;
        dispatch(event);
    }

    /**
     * Tracks a custom event carrying an interaction.
     *
     * @param eventName name of the event
     * @param event     interaction instance
     * @param extraPairs custom data
     */
    public final void trackInteraction(String eventName, InteractionEvent event, CustomData... extraPairs) {
        // Unlike startInteraction, this dispatches at once instead of waiting for the next screen
        // view.
        TrackingEvent trackingEvent = new TrackingEvent(extraPairs);
        trackingEvent.setPath(eventName);
        trackingEvent.setBasePath(getCurrentPath());
        trackingEvent.type = "custom";
        trackingEvent.interaction = event;
        dispatch(trackingEvent);
    }

    /**
     * Start interaction block. The pending event is sent with the next screen view or when it is flushed.
     *
     * @param interactionEvent description of the interaction
     * @param extraData custom data
     */
    public synchronized void startInteraction(InteractionEvent interactionEvent, CustomData... extraData) {
        if (pendingEvent == null) {
            pendingEvent = new TrackingEvent();
        } else {
            // An existing interaction or a clashing custom key would be overwritten by the new
            // data, so the old pending event is first sent as its own custom event.
            if (pendingEvent.interaction != null || pendingEvent.customData.hasCommonKeys(extraData)) {
                flushPendingEvent();
                pendingEvent = new TrackingEvent();
            }
        }

        for (CustomData data : extraData) {
            pendingEvent.customData.putAll(data);
        }
        pendingEvent.interaction = interactionEvent;
    }



    public final void trackScreenView(String name, CharSequence text2, String category, CustomData... extras) {
        synchronized (this) {
            // Same rule as startInteraction: overlapping keys flush the pending data first rather
            // than letting the screen view's extras replace it.
            if (pendingEvent != null && pendingEvent.customData.hasCommonKeys(extras)) {
                flushPendingEvent();
            }
            TrackingEvent event;
            synchronized (this) {
                if (pendingEvent == null) {
                    // With nothing pending, the first extras object itself becomes the event's
                    // data rather than a copy.
                    pendingEvent = new TrackingEvent(extras);
                } else {
                    for (CustomData data : extras) {
                        pendingEvent.customData.putAll(data);
                    }
                }

                event = pendingEvent;
            }

            event.setPath(name);
            event.setBasePath(getCurrentPath());
            event.type = "Screen Viewed";
            event.label = text2;
            event.screenName = category;
            // dispatch is called with this tracker's lock held, so other threads calling
            // startInteraction or trackScreenView wait until it returns.
            dispatch(event);
            synchronized (this) {
                // Cleared after dispatch so the next interaction starts a fresh pending event.
                pendingEvent = null;
            }
        }
    }

    public final synchronized void flushPendingEvent() {
        if (pendingEvent != null) {
            // A flushed event has no screen of its own, so both path and base path are the current
            // path.
            pendingEvent.setPath(getCurrentPath());
            pendingEvent.setBasePath(getCurrentPath());
            pendingEvent.type = "custom";
            dispatch(pendingEvent);
            synchronized (this) {
                pendingEvent = null;
            }
        }
    }
}
