package meetings.repository;

import accounts.widget.WidgetPresenter;

import app.consent8.ConsentPresenter2;
import io.reactivex.rxjava3.functions.Action;

/**
 * One runnable for three jobs. kind picks the job and fixes the type target must have: 0 is
 * MeetingsRepository, 1 is WidgetPresenter, and anything else is ConsentPresenter2.
 */
public final class MeetingsRunnable implements Action {
    public final Object target;
    public final int kind;

    public MeetingsRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Drop the cached meetings so the next request loads them again
                ((MeetingsRepository) target).cache.items = null;
                break;
            case 1:
                ((WidgetPresenter) target).getView().setVisible(false);
                break;
            default:
                // Every kind other than 0 or 1 lands here, so target must be a ConsentPresenter2
                // or the cast throws ClassCastException.
                ConsentPresenter2 p = (ConsentPresenter2) target;
                // As the presenter itself does: an accepted consent goes on to the providers when
                // finishWhenAccepted is set, otherwise the screen closes.
                if (p.getFinishWhenAccepted()) {
                    p.getView().openProviders();
                } else {
                    p.getView().close();
                }
                break;
        }
    }
}
