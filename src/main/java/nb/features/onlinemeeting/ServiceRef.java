package nb.features.onlinemeeting;

/**
 * Holds the background service this object belongs to.
 */
public final class ServiceRef {

    /**
     * Final, so it stays fixed after construction. The constructor does no null check.
     */
    public final OnlineMeetingBackgroundService service;

    public ServiceRef(OnlineMeetingBackgroundService service) {
        this.service = service;
    }
}
