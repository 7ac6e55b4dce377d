package com.cydalia.nb.common;

/**
 * The fields below hold resource identifiers, not the text itself; resolve them first.
 */
public final class Resources2 {
    private Resources2() {}

    public static final class drawable {
        public static int pulse_icon = 2131231615;
    }

    public static final class string {
        public static int uairship_key = 2132033984;
        public static int uairship_secret = 2132033985;
    }
}
