/*
 * View event listener that, once a view attaches, casts it to MessageListView and passes the
 * enabled and visible flags captured at construction to setButtonsEnabled.
 */
package jalnevik.validation;

import mvp.BaseView;

import app.mvp.ViewEventBus;

import nb.features.messages.view.MessageListView;

public final class SendMessageCallback implements ViewEventBus.ViewEventListener {
    public final boolean val$enabled;
    public final boolean val$visible;

    public SendMessageCallback(boolean enabled, boolean visible) {
        this.val$enabled = enabled;
        this.val$visible = visible;
    }

    @Override // mvp.ViewEventBus.ViewEventListener
    public final void onAttached(BaseView baseView) {
        ((MessageListView) baseView).setButtonsEnabled(this.val$enabled, this.val$visible);
    }
}
