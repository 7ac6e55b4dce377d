/*
 * Checks whether POST_NOTIFICATIONS is granted and posts the answer on the bus as a FlagHolder, so
 * subscribers learn the current state each time it runs.
 */
package app.finance.ui;

import android.content.Context;

import app.common.bus.RxBus;

import androidx.core.content.ContextCompat;

import func.throwing.ThrowingRunnable;

import state2.FlagHolder;

public final class NotificationPermissionCheck implements ThrowingRunnable {

    public final Context context;
    public final RxBus bus;

    public NotificationPermissionCheck(Context context, RxBus bus) {
        this.context = context;
        this.bus = bus;
    }

    @Override
    public final void run() {
        // 0 is PackageManager.PERMISSION_GRANTED; any other result counts as not granted.
        boolean granted = ContextCompat.checkSelfPermission(this.context, "android.permission.POST_NOTIFICATIONS") == 0;
        FlagHolder flagHolder = new FlagHolder(granted);
        this.bus.post(flagHolder);
    }
}
