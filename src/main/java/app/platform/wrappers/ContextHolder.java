package app.platform.wrappers;

import android.content.Context;

/**
 * Holds the context through which platform services (such as the app-ops service) are looked up.
 */
public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
