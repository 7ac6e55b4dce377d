/*
 * Ties a presenter's life to a ViewGroup and its hosting Activity. attachPresenter finds the
 * presenter in PresenterCache by presenterId or creates one, then attaches the view.
 * detachPresenter and onActivityDestroyed detach it and, unless the Activity is only changing
 * configuration, destroy it and drop its cache entry. The id survives view recreation through
 * saveState and restoreState. The flags detached, destroyed and presenterDestroyed let each step
 * run once, whichever path reaches it first.
 */
package app.mvp.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import app.mvp.core.BaseView;
import app.mvp.core.Presenter;
import app.mvp.layout.PresenterCache;
import app.mvp.layout.PresenterSavedState;

import java.util.UUID;

/**
 * Presenter delegate for a ViewGroup. The presenter is kept in {@link PresenterCache} across
 * configuration changes of the hosting Activity and destroyed otherwise.
 */
public final class ActivityPresenterDelegate<V extends BaseView, P extends Presenter<V>> implements MvpPresenter<V, P>, Application.ActivityLifecycleCallbacks {

    public final ViewGroup view;

    public final Activity activity;

    public final boolean editMode;

    public String presenterId;

    public boolean detached = false;

    public boolean destroyed = false;

    public boolean presenterDestroyed = false;

    /**
     * Outside edit mode, registers for the lifecycle callbacks of the Activity behind the callback's context.
     */
    public ActivityPresenterDelegate(ViewGroup view, ParcelableMvpCallback callback) {
        // The callback itself must be the ViewGroup, or the cast fails. Every later call casts
        // this field back to the callback interfaces, and the view parameter only supplies edit
        // mode.
        this.view = (ViewGroup) callback;
        // In edit mode activity stays null, and attach, detach, save and restore all return at
        // once.
        this.editMode = view.isInEditMode();
        if (!editMode) {
            // Registering on the Activity's Application is what lets onActivityDestroyed see the
            // host's destruction. The registration is undone in destroyPresenter or
            // onActivityDestroyed.
            this.activity = PresenterCache.getActivity(callback.getContext());
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        } else {
            this.activity = null;
        }
    }

    /**
     * Creates a new presenter and stores it in {@link PresenterCache} under a fresh id.
     */
    @SuppressWarnings("unchecked")
    public final P createPresenter() {
        ViewGroup view = this.view;
        P presenter = (P) ((MvpDelegateCallback) view).createPresenter();
        if (presenter == null) {
            throw new NullPointerException("Presenter returned from createPresenter() is null.");
        }
        Context context = ((ParcelableMvpCallback) view).getContext();
        // Each call replaces presenterId with a new random UUID. saveState carries this id so a
        // recreated view can find the same presenter in the cache.
        presenterId = UUID.randomUUID().toString();
        PresenterCache.putPresenter(PresenterCache.getActivity(context), presenterId, presenter);
        return presenter;
    }

    public final void destroyPresenter() {
        // Later calls do nothing, so detachPresenter and onActivityDestroyed can both reach this
        // without destroying twice.
        if (!presenterDestroyed) {
            Presenter presenter = (Presenter) ((MvpDelegateCallback) view).getPresenter();
            if (presenter != null) {
                presenter.destroy();
            }
            presenterDestroyed = true;
            Activity activity = this.activity;
            // Unregistering here stops lifecycle callbacks once the presenter is gone.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            String presenterId = this.presenterId;
            if (presenterId != null) {
                PresenterCache.remove(activity, presenterId);
            }
            // Clearing the id keeps a later saveState from pointing at a removed cache entry.
            this.presenterId = null;
        }
    }

    public final void attachPresenter() {
        if (editMode) {
            return;
        }
        P presenter;
        String presenterId = this.presenterId;
        // With no id, as on the first attach, a new presenter is made. An id kept from earlier or
        // restored from saved state reuses the cached presenter, with a new one created if the
        // cache no longer holds it.
        if (presenterId == null) {
            presenter = createPresenter();
        } else {
            Presenter fromCache = PresenterCache.getPresenter(activity, presenterId);
            presenter = (P) (fromCache != null ? fromCache : createPresenter());
        }
        ViewGroup view = this.view;
        V mvpView = (V) ((MvpDelegateCallback) view).getMvpView();
        if (mvpView == null) {
            throw new NullPointerException("MvpView returned from getMvpView() is null. Returned by " + view);
        }
        ((MvpDelegateCallback) view).setPresenter(presenter);
        // The presenter is stored on the callback before attaching, so detach and destroy can read
        // it back through getPresenter.
        presenter.attachView(mvpView);
    }

    public final void detachPresenter() {
        if (editMode) {
            return;
        }
        // detachView runs at most once, and onActivityDestroyed checks the same flag.
        if (!detached) {
            Presenter presenter = (Presenter) ((MvpDelegateCallback) view).getPresenter();
            if (presenter != null) {
                presenter.detachView();
            }
            detached = true;
        }
        // Once onActivityDestroyed has run, the presenter's fate was settled there.
        if (destroyed) {
            return;
        }
        Activity activity = this.activity;
        // If shouldKeepPresenter returns false, the presenter is destroyed at once. Otherwise it
        // survives only while the Activity is changing configurations, for example on rotation, so
        // the recreated view can find it in the cache.
        if (!MvpActivityDelegate.shouldKeepPresenter(activity)) {
            destroyPresenter();
            return;
        }
        if (!activity.isChangingConfigurations()) {
            destroyPresenter();
        }
    }

    // -----------------------------------------------------------------------
    // View state save/restore, carrying the presenter id
    // -----------------------------------------------------------------------

    public final void restoreState(Parcelable state) {
        if (editMode) {
            return;
        }
        // Only a PresenterSavedState carries an id, and its superState is the view state that
        // saveState wrapped. Any other parcelable is passed through and presenterId is left
        // unchanged.
        if (state instanceof PresenterSavedState) {
            PresenterSavedState viewState = (PresenterSavedState) state;
            presenterId = viewState.presenterId;
            ((ParcelableMvpCallback) view).restoreViewState(viewState.superState);
        } else {
            ((ParcelableMvpCallback) view).restoreViewState(state);
        }
    }

    public final PresenterSavedState saveState() {
        if (editMode) {
            return null;
        }

        // The id may still be null if no presenter has been created yet. It is stored as is.
        Parcelable parcelable = ((ParcelableMvpCallback) view).saveViewState();
        Object creator = PresenterSavedState.CREATOR;
        String presenterId = this.presenterId;
        PresenterSavedState state = new PresenterSavedState(parcelable);
        state.presenterId = presenterId;
        return state;
    }

    // -----------------------------------------------------------------------
    // ActivityLifecycleCallbacks — registered on the hosting Activity
    // -----------------------------------------------------------------------

    /**
     * When the hosting Activity is destroyed for good, detaches and destroys the presenter.
     */
    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Callbacks arrive for every Activity in the Application, so any other Activity is ignored
        // by identity.
        if (activity != this.activity) {
            return;
        }
        // Setting destroyed makes a later detachPresenter stop after detaching the view.
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        destroyed = true;
        // When presenters are kept, the presenter is left untouched here.
        if (!MvpActivityDelegate.shouldKeepPresenter(activity)) {
            if (!detached) {
                Presenter presenter = (Presenter) ((MvpDelegateCallback) view).getPresenter();
                if (presenter != null) {
                    presenter.detachView();
                }
                detached = true;
            }
            destroyPresenter();
        }
    }

    /**
     * The remaining lifecycle callbacks are required by the interface but have no work here.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public final void onActivityStarted(Activity activity) {}

    @Override
    public final void onActivityResumed(Activity activity) {}

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivityStopped(Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
