/*
 * Flag bits for pending intents: the constant on API 31 and above, zero below.
 */
package compat;

import android.os.Build;

public final class BuildFlags {

    public static final int pendingIntentFlags = (Build.VERSION.SDK_INT >= 31) ? 33554432 : 0;
}
