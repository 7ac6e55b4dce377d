package app.call;

/**
 * Outcome of joining or talking to an online-meeting conference: {@link #Ok} on success, the
 * others tell what the conference still needs or why it refused.
 */
public enum ConferenceResult {
    Ok,
    NotReady,
    ConferenceInvalid,
    PinRequired,
    PinInvalid,
    ExtensionRequired,
    GuestOnly,
    Unknown
}
