package app.fintech.bridge;

/**
 * Why the bridge view failed: no page template could be had, a page that did not get ready in
 * time, an error inside the page or the bridge, or a failure of the web view underneath. BridgeView
 * switches on the ordinals (1 and 3 clear the web view), so the order is fixed.
 */
public enum ErrorType {
    NO_TEMPLATE,
    VIEW_TIMED_OUT,
    INTERNAL_ERROR,
    UNDERLYING
}
