/*
 * Handler that must be given its looper, optionally with a message callback.
 */
package compat;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {

    public LooperHandler(Looper looper) {
        super(looper);
    }

    public LooperHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }
}
