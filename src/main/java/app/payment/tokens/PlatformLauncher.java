package app.payment.tokens;

import android.app.Activity;
import android.content.Context;

/**
 * Core behavior every launcher must implement.
 */
public interface PlatformLauncher {
    /**
     * Determine if this launcher can be used with the given context.
     */
    boolean isAvailable(Context context);

    /**
     * Launch from the given activity.
     */
    void launch(Activity activity);
}
