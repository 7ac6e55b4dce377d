package app.presenters;

import app.messages2.Message2;
import io.reactivex.rxjava3.functions.Consumer;
import jalnevik.validation.AttachmentPresenter;
import jalnevik.validation.CacheEntry;

/**
 * Success half of marking a message of the open conversation as read (VisibleItemTracker): the
 * change is posted on the bus through the presenter's reporter, so the message list reloads and
 * drops the message from its unread ones. The failure half is savings.MultiCallback(message),
 * which logs "failed to mark message as read".
 */
public final class ReadMessageCallback implements Consumer<Object> {
    public final AttachmentPresenter presenter;
    public final Message2 message;

    public ReadMessageCallback(AttachmentPresenter presenter, Message2 message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public final void accept(Object result) {
        this.presenter.sendFailureHandler.handle(CacheEntry.OTHER);
    }
}
