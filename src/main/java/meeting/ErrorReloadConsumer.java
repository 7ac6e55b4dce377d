/*
 * Error callback that does not join; it hands the attached meeting view a ConnectionQualityAction
 * built from the presenter, tag, title and two display flags. The throwable is never inspected.
 */
package meeting;

import java.lang.ref.Reference;

import app.meeting.ui.MeetingView;

import mvp.BaseView;

public final class ErrorReloadConsumer implements I8.e_2 {
    public final MeetingPresenter presenter;
    public final String tag;
    public final String title;
    public final boolean showBack;
    public final boolean showClose;

    public ErrorReloadConsumer(MeetingPresenter presenter, String tag, String title, boolean showBack, boolean showClose) {
        this.presenter = presenter;
        this.tag = tag;
        this.title = title;
        this.showBack = showBack;
        this.showClose = showClose;
    }

    @Override
    public final void accept(Object value) {
        BaseView view;
        Throwable error = (Throwable) value;
        MeetingPresenter meetingPresenter = this.presenter;
        meetingPresenter.getClass();
        String tag = this.tag;
        // The view is held through a Reference, so it can be gone: with a null reference or a
        // cleared one, the error is dropped with no effect.
        Reference viewRef = meetingPresenter.viewRef;
        if (viewRef == null) {
            view = null;
        } else {
            view = (BaseView) viewRef.get();
        }
        if (view != null) {
            ((MeetingView) view).setConnectionQuality(new ConnectionQualityAction(meetingPresenter, tag, this.title, this.showBack, this.showClose));
        }
    }
}
