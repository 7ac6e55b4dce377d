/*
 * Defers loading the support message count until a view is attached to a window. It then
 * unregisters itself, so each registration triggers one load.
 */
package app.cydalia.internal;

import android.view.View;

import app.support.MessagesPresenter;
import nb.features.support.view.SupportMessages;

public final class AttachListener implements View.OnAttachStateChangeListener {
    public final SupportMessages owner;
    public final SupportMessages other;

    public AttachListener(SupportMessages owner, SupportMessages other) {
        this.owner = owner;
        this.other = other;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Unregistering first stops a later detach and re-attach from loading the count again.
        this.owner.removeOnAttachStateChangeListener(this);
        int defaultValue = SupportMessages.DEFAULT_VALUE;
        ((MessagesPresenter) this.other.getPresenter()).loadMessageCount();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
