package nb.features.onlinemeeting;

/**
 * Holds the background service this object belongs to.
 */
public final class ServiceRef {

    /**
     * Final, so it stays fixed after construction. The constructor does no null check.
     */
    public final OnlineMeetingBackgroundService outer;

    public ServiceRef(OnlineMeetingBackgroundService service) {
        this.outer = service;
    }
}
