/*
 * Two static slots, a String and a Boolean, that stay null until assigned.
 */
package app.platform.util;

public final class CachedValues {
    public static String cachedString;
    public static Boolean cachedFlag;
}
