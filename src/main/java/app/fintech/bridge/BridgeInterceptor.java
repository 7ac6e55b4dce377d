package app.fintech.bridge;

/**
 * Declares no members of its own; all behaviour comes from Amount.
 */
public final class BridgeInterceptor extends Amount {
}
