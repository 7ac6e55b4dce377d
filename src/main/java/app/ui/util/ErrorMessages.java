package app.ui.util;

import android.content.Context;

public final class ErrorMessages {
    public static String getLocalizedError(int defaultResId, Context ctx, String errorKey) {
        String defaultResMessage = ctx.getString(defaultResId);
        // The key is prefixed, e.g. "timeout" looks up "error_timeout". The default message is
        // resolved even when that string exists.
        return ResourceKt.getStringOrDefault(ctx, "error_" + errorKey, defaultResMessage);
    }

    public static int getErrorResId(int defaultResId, Context ctx, String errorKey) {
        return ResourceKt.findStringResId(ctx, defaultResId, "error_" + errorKey);
    }
}
