package o2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import androidx.core.content.ContextCompat;

/**
 * AndroidX ContextCompat under its minified names: a checks a permission, b reads a color state list,
 * d registers a broadcast receiver with the export flags given.
 */
public final class a_2 {

    private a_2() {
    }

    /** checkSelfPermission: PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** getColorStateList */
    public static ColorStateList b(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }

    /** registerReceiver with RECEIVER_EXPORTED (2) or RECEIVER_NOT_EXPORTED (4) in flags. */
    public static Intent d(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return ContextCompat.registerReceiver(context, receiver, filter, flags);
    }
}
