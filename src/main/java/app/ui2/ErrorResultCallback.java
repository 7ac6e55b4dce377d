/*
 * Result listener whose onResult leaves the delivered throwable unhandled and changes no state
 * outside the method.
 */
package app.ui2;

import callbacks.ResultListener;

import com.cydalia.ncc.NccError;

public final class ErrorResultCallback implements ResultListener {
    public ErrorResultCallback() {
    }

    @Override // callbacks.ResultListener
    public final void onResult(Throwable obj) {
        int defaultValue = NccError.DEFAULT_VALUE;
    }
}
