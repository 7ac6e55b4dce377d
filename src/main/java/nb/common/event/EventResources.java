package nb.common.event;

/**
 * Empty static holder; the private constructor blocks instantiation.
 */
public final class EventResources {

    private EventResources() {
    }
}
