package accessibility.service;

import android.telephony.TelephonyCallback;

import androidx.annotation.RequiresApi;

/**
 * Android 12 (API 31) telephony calls kept apart from the callers so older versions never load
 * them.
 */
@RequiresApi(31)
public final class TelephonyCompat {
    private TelephonyCompat() {
    }

    /** The call-state listener as the TelephonyCallback it was registered as. */
    public static TelephonyCallback toCallback(CallStateCollector.TelephonyCallStateListener listener) {
        return listener;
    }
}
