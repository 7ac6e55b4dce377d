package app.platform.wrappers;

import android.content.Context;

/**
 * Hands out the {@link ContextHolder} of the application: one holder is made for the application
 * context and shared until the application context changes.
 */
public final class ContextHolders {

    private static ContextHolder holder;

    private ContextHolders() {
    }

    /** Returns the shared holder of the context's application context. */
    public static synchronized ContextHolder from(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        if (holder == null || holder.context != appContext) {
            holder = new ContextHolder(appContext);
        }
        return holder;
    }
}
