package app.fintech.bridge;

/**
 * Declares no members of its own: the manager holds one and each BridgeWebViewClient reads it once.
 */
public final class BridgeInterceptor {
}
