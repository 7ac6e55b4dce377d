/*
 * Declares three boolean queries, plus a keyed flag write and a clear that each take a Context.
 */
package app.config;

import android.content.Context;

public interface ConsentStore {
    boolean isEnabled();
    boolean isPinned();
    boolean isReady();
    void saveFlag(Context context, String key, boolean value);
    void clear(Context context);
}
