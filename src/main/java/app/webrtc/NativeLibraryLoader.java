/*
 * Callable that loads the jingle_peerconnection_so native library and reports the outcome as a
 * Boolean: true once System.loadLibrary returns, false when it throws UnsatisfiedLinkError. The
 * kind set by the constructor selects the branch in call.
 */
package app.webrtc;

import java.util.concurrent.Callable;

public final class NativeLibraryLoader implements Callable {
    public final int kind;

    public NativeLibraryLoader() {
        // The no-argument constructor selects the library-loading branch of call.
        this.kind = 0;
    }

    public NativeLibraryLoader(String name) {
        this.kind = 1;
    }

    @Override
    public final Object call() {
        boolean loaded;
        switch (this.kind) {
            case 0:
                try {
                    System.loadLibrary("jingle_peerconnection_so");
                    loaded = true;
                    break;
                } catch (UnsatisfiedLinkError e) {
                    e.getMessage();
                    loaded = false;
                    break;
                }
            default:
                throw null;
        }
        return Boolean.valueOf(loaded);
    }
}
