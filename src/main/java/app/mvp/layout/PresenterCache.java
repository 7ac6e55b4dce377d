package app.mvp.layout;

import android.app.Activity;
import android.content.Context;

import com.hannesdorfmann.mosby3.PresenterManager;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

/**
 * Keeps presenters across configuration changes, scoped to their Activity and keyed by a
 * presenter id. Hands the work to Mosby's {@link PresenterManager}, which drops an Activity's
 * presenters when that Activity finishes for good.
 */
public final class PresenterCache {

    private PresenterCache() {
    }

    /** The Activity that the given context is or wraps. */
    public static Activity getActivity(Context context) {
        return PresenterManager.getActivity(context);
    }

    /** Stores the presenter under the id in the Activity's scope. */
    public static void putPresenter(Activity activity, String presenterId, MvpPresenter<?> presenter) {
        PresenterManager.putPresenter(activity, presenterId, presenter);
    }

    /** The presenter stored under the id, or null. */
    public static <P> P getPresenter(Activity activity, String presenterId) {
        return PresenterManager.getPresenter(activity, presenterId);
    }

    /** Removes the presenter stored under the id. */
    public static void remove(Activity activity, String presenterId) {
        PresenterManager.remove(activity, presenterId);
    }
}
