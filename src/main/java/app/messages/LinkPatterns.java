/*
 * Groups one and two capture each Link element's name and URL.
 */
package app.messages;

import java.util.regex.Pattern;

public final class LinkPatterns {
    public static final Pattern LINK_PATTERN = Pattern.compile("<Link><Name>(.*?)</Name><Url>(.*?)</Url></Link>", 34);
}
