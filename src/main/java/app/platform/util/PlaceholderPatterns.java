package app.platform.util;

import java.util.regex.Pattern;

public final class PlaceholderPatterns {
    /**
     * Fixed at zero once the class has loaded.
     */
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        // The compiled pattern is not kept.
        Pattern.compile("\\$\\{(.*?)\\}");
    }
}
