package app.messages;

import android.text.util.Linkify;

import java.util.regex.Matcher;

public final class UrlTransformFilter implements Linkify.TransformFilter {
    @Override
    public final String transformUrl(Matcher match, String url) {
        String newUrl = match.group(2).trim();
        // Char 32 is a space; the URL ends at the first one.
        int length = newUrl.indexOf(32);
        if (length != -1) {
            newUrl = newUrl.substring(0, length);
        }
        if (newUrl.contains("://")) {
            return newUrl;
        }
        return "http://" + newUrl;
    }
}
