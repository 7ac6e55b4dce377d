package app.fintech.bridge;

/**
 * The state of the bridge's web content, as the page reports it in STATUS_CHANGED.
 */
public enum Status2 {
    INITIALIZING,
    LOADING,
    RUNNING,
    EMPTY,
    ERRORED
}
