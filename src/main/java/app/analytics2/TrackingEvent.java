/*
 * Mutable record of one analytics event. AnalyticsTracker builds it, fills in a type, paths, label
 * and an interaction or listener, and passes it to dispatch. The constructor merges the given
 * CustomData into one map. setPath and setBasePath normalise paths to a leading slash with one
 * trailing slash removed. In the code here, ready is read and written under the object's lock.
 */
package app.analytics2;

import app.common.ExtraData;

public final class TrackingEvent {

    public String type;
    public final CustomData customData;
    public FlowStepData referrer;
    /** When the event was built and when it was queued for sending (see TealiumTracker.createStamp). */
    public long createdStamp;
    public long queuedStamp;
    public boolean ready;
    public TrackingEvent2 callback;
    public ViewListener customListener;
    public CharSequence label;
    public String screenName;
    public InteractionEvent interaction;
    public ExtraData extraData;

    public String path;
    public String basePath;

    public TrackingEvent(CustomData... extras) {
        // The first element becomes customData itself, not a copy, and later elements are merged
        // into that same object. If the first element is null, the rest are ignored and an empty
        // map is used.
        if (extras.length > 0 && extras[0] != null) {
            customData = extras[0];
            if (extras.length > 1) {
                for (int i = 1; i < extras.length; i++) {
                    customData.putAll(extras[i]);
                }
            }
        } else {
            customData = new CustomData();
        }
        synchronized (this) {
            ready = false;
        }
    }

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    public void setPath(String path) {
        this.path = path;
        // Example: "home/" becomes "/home", and null or "" is kept as given. A lone "/", such as
        // the tracker's initial currentPath, becomes "" because its only slash is stripped as
        // trailing.
        if (isNotEmpty(this.path)) {
            if (!this.path.startsWith("/")) {
            this.path = "/" + this.path;
            }
            if (this.path.endsWith("/")) {
                this.path = this.path.substring(0, this.path.length() - 1);
            }
        }
    }

    public void setBasePath(String path) {
            basePath = path;
            if (isNotEmpty(basePath)) {
                if (!basePath.startsWith("/")) {
                    basePath = "/" + basePath;
                }
                if (basePath.endsWith("/")) {
                    basePath = basePath.substring(0, basePath.length() - 1);
                }
            }
    }

    @Override
    public String toString() {
        boolean ready;
        // The flag is copied under the lock so the string is built without holding it.
        synchronized (this) {
            ready = this.ready;
        }
        return "{type=" + type +
                ", isReadyForSubmitting=" + ready +
                ", customData=[" + customData.getValues().toString() +
                "]}";
    }

}
