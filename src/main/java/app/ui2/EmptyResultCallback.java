/*
 * Result listener that receives a throwable and has no effect outside its own method body.
 */
package app.ui2;

import callbacks.ResultListener;

import com.cydalia.ncc.NccEmpty;

public final class EmptyResultCallback implements ResultListener {
    public EmptyResultCallback() {
    }

    @Override // callbacks.ResultListener
    public final void onResult(Throwable obj) {
        int defaultValue = NccEmpty.DEFAULT_VALUE;
    }
}
