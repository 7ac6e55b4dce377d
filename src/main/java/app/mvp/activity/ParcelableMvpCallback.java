package app.mvp.activity;

import android.content.Context;
import android.os.Parcelable;

import app.mvp.core.BaseView;
import app.mvp.core.Presenter;

/**
 * The view-extension of {@link MvpDelegateCallback}: exposes the Android {@code Context}
 * and the save/restore of the view's own state.
 */
public interface ParcelableMvpCallback<V extends BaseView, P extends Presenter<V>> extends MvpDelegateCallback<V, P> {

    /**
     * The delegate uses this context to find the Activity whose cache holds the presenter.
     */
    Context getContext();

    Parcelable saveViewState();

    void restoreViewState(Parcelable savedState);
}
