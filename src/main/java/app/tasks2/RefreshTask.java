package app.tasks2;

/**
 * Declares no members, so it behaves exactly as ScreenHost.
 */
public final class RefreshTask extends ScreenHost {
}
