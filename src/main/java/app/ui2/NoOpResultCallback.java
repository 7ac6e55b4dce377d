/*
 * Result listener with an empty onResult, so any delivered throwable is discarded.
 */
package app.ui2;

import callbacks.ResultListener;

public final class NoOpResultCallback implements ResultListener {
    public NoOpResultCallback() {
    }

    @Override // callbacks.ResultListener
    public final void onResult(Throwable obj) {
    }
}
