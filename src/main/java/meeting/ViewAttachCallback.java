/*
 * View-attach listener: in edit mode it starts and announces a presentation and stops there;
 * otherwise it leaves presentation fullscreen when tooltipEnabled is set, hides settings, and
 * resets the view unless settingsHidden is set.
 */
package meeting;

import app.meeting.ui.MeetingView;

import mvp.BaseView;
import mvp.ViewEventBus;

public final class ViewAttachCallback implements ViewEventBus.ViewEventListener {
    public final MeetingPresenter presenter;
    public final boolean isEditMode;

    public ViewAttachCallback(MeetingPresenter presenter, boolean isEditMode) {
        this.presenter = presenter;
        this.isEditMode = isEditMode;
    }

    @Override
    public final void onAttached(BaseView baseView) {
        MeetingView meetingView = (MeetingView) baseView;
        boolean editMode = this.isEditMode;
        MeetingPresenter meetingPresenter = this.presenter;
        if (editMode) {
            meetingPresenter.getClass();
            meetingView.startPresentation();
            meetingView.onPresentationShared();
            // Returning here skips the settings and reset steps in edit mode.
            return;
        }
        if (meetingPresenter.tooltipEnabled) {
            meetingView.exitPresentationFullscreen();
        }
        meetingView.hideSettings();
        if (!meetingPresenter.settingsHidden) {
            meetingView.resetView();
        }
    }
}
