package app.session;

import android.content.DialogInterface;

import app.common.bus.RxBus;

import app.events.UserActivityEvent;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final SessionTimeoutDialog owner;

    public FinishOnClickListener(SessionTimeoutDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Any press counts as user activity. The event is posted before the owner's activity
        // finishes.
        RxBus.INSTANCE.post(new UserActivityEvent());
        owner.requireActivity().finish();
    }
}
