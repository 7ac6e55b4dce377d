/*
 * Receives a permission request result. True dials with the stored number and not-found callback.
 * False runs the denial callback if one was given, and that callback may be null.
 */
package app.ui.util;

import androidx.fragment.app.FragmentActivity;

public final class PhoneCallConsumer implements I8.e_2 {
    public final FragmentActivity $activity;
    public final String $phoneNumber;
    public final Runnable $onActivityNotFound;
    public final Runnable $onPermissionDenied;

    public PhoneCallConsumer(FragmentActivity fragmentActivity, String phoneNumber, Runnable onActivityNotFound, Runnable onPermissionDenied) {
        this.$activity = fragmentActivity;
        this.$phoneNumber = phoneNumber;
        this.$onActivityNotFound = onActivityNotFound;
        this.$onPermissionDenied = onPermissionDenied;
    }

    @Override
    public final void accept(Object obj) {
        // The result is unboxed, so a null value would throw.
        if (((Boolean) obj).booleanValue()) {
            PhoneCallHelper.startDialer(this.$activity, this.$phoneNumber, this.$onActivityNotFound);
            return;
        }
        Runnable runnable = this.$onPermissionDenied;
        if (runnable != null) {
            runnable.run();
        }
    }
}
