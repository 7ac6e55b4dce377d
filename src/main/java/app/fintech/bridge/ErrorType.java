package app.fintech.bridge;

/**
 * Why the bridge view failed: an error inside the page or the bridge, or a page that did not get
 * ready in time.
 */
public enum ErrorType {
    INTERNAL_ERROR,
    VIEW_TIMED_OUT
}
