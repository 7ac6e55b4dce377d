/*
 * Looks up a localized error text by key: the string resource named "error_" plus the key, or else
 * the text of a given default resource. Every String-returning method gives the same result as
 * getLocalizedError. getErrorResId does the matching lookup for a resource id.
 */
package app.ui.util;

import android.content.Context;

public final class ErrorMessages {
    /**
     * The default string is read before the lookup, even when the keyed resource exists. For key
     * "timeout" the name looked up is "error_timeout".
     */
    public static String getLocalizedError(int defaultResId, Context ctx, String errorKey) {
        String defaultResMessage = ctx.getString(defaultResId);
        return ResourceKt.getStringOrDefault(ctx, "error_" + errorKey, defaultResMessage);
    }

    /** {@link #getLocalizedError} under the names its callers use. */
    public static String format(int defaultResId, Context ctx, String errorKey) {
        return getLocalizedError(defaultResId, ctx, errorKey);
    }

    public static String getMessage(int defaultResId, Context ctx, String errorKey) {
        return getLocalizedError(defaultResId, ctx, errorKey);
    }

    public static String buildError(int defaultResId, Context ctx, String errorKey) {
        return getLocalizedError(defaultResId, ctx, errorKey);
    }

    public static String create(int defaultResId, Context ctx, String errorKey) {
        return getLocalizedError(defaultResId, ctx, errorKey);
    }

    public static String resolve(int defaultResId, Context ctx, String errorKey) {
        return getLocalizedError(defaultResId, ctx, errorKey);
    }

    public static String getText(int defaultResId, Context ctx, String errorKey) {
        return getLocalizedError(defaultResId, ctx, errorKey);
    }

    public static String withCode(int defaultResId, Context ctx, String errorKey) {
        return getLocalizedError(defaultResId, ctx, errorKey);
    }

    /**
     * Uses the same name as the string lookup and passes the default id for the fallback.
     */
    public static int getErrorResId(int defaultResId, Context ctx, String errorKey) {
        return ResourceKt.findStringResId(ctx, defaultResId, "error_" + errorKey);
    }
}
