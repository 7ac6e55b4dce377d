package conference;

/**
 * How an online meeting was started: booked in advance, instantly, stepped up from a chat, from a
 * deep link or as a test call. It travels in parcels by its name.
 */
public enum ConferenceType {
    UNKNOWN,
    SCHEDULED,
    INSTANT,
    STEPUP,
    DEEPLINK,
    TEST
}
