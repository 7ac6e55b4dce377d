package app.calls;

import app.webrtc.NativeLibraryLoader;

/**
 * Whether video calls can run on this device: the peer-connection native library is loaded on the
 * first question and the answer is kept for the rest of the process.
 */
public final class VideoCallSupport {

    private static Boolean peerConnectionLoaded;

    private VideoCallSupport() {
    }

    /** True once the peer-connection library has been loaded; false if the device lacks it. */
    public static synchronized boolean isPeerConnectionLoaded() {
        if (peerConnectionLoaded == null) {
            peerConnectionLoaded = (Boolean) new NativeLibraryLoader().call();
        }
        return peerConnectionLoaded;
    }
}
