/*
 * Returns the given dial code when it is non-empty; otherwise the app variant's ordinal 0 to 3
 * picks a default.
 */
package app.bridge;

import nb.common.config.AppVariant;

public final class DialCodes {
    public static final String dialCodeOrDefault(String str, AppVariant appVariant) {
        if (str != null && str.length() != 0) {
            return str;
        }
        // appVariant is only read when str is null or empty; an ordinal outside 0 to 3 yields an
        // empty string.
        int ordinalAppVariant = appVariant.getOrdinalAppVariant();
        if (ordinalAppVariant != 0) {
            if (ordinalAppVariant != 1) {
                if (ordinalAppVariant != 2) {
                    return ordinalAppVariant != 3 ? "" : "+46";
                }
                return "+47";
            }
            return "+358";
        }
        return "+45";
    }
}
