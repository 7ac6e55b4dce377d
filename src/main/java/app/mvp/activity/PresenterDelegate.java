package app.mvp.activity;

import app.mvp.core.BaseFragment;
import mvp.BaseView;
import mvp.Presenter;
import app.mvp.layout.PresenterCache;

import androidx.fragment.app.FragmentActivity;

import java.util.UUID;

/**
 * Presenter holder for a Fragment that can keep its presenter through orientation changes
 * and on the backstack.
 */
public final class PresenterDelegate<V extends BaseView, P extends Presenter<V>> {

    /**
     * Fragment whose activity holds the presenter cache.
     */
    public final BaseFragment fragment;

    /**
     * Fragment whose createPresenter() supplies new presenters.
     */
    public final BaseFragment presenterFactory;

    public final boolean retainPresenter;

    public final boolean retainOnBackstack;

    /**
     * Key of the cached presenter. It is set only when retainPresenter is true.
     */
    public String presenterId;

    public boolean presenterLoaded = false;

    public PresenterDelegate(BaseFragment fragment, BaseFragment presenterFactory, boolean retainPresenter, boolean retainOnBackstack) {
        // Keeping the presenter on the backstack depends on keeping it through orientation
        // changes, so that combination is rejected at construction.
        if (!retainPresenter && retainOnBackstack) {
            throw new IllegalArgumentException("It is not possible to keep the presenter on backstack, but NOT keep presenter through screen orientation changes. Keep presenter on backstack also requires keep presenter through screen orientation changes to be enabled");
        }
        this.fragment = fragment;
        this.presenterFactory = presenterFactory;
        this.retainPresenter = retainPresenter;
        this.retainOnBackstack = retainOnBackstack;
    }

    /**
     * Returns the Fragment's activity, throwing if it is not attached.
     */
    public final FragmentActivity getActivity() {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            throw new NullPointerException("Activity returned by Fragment.getActivity() is null. Fragment is " + fragment);
        }
        return activity;
    }

    /**
     * Creates a new presenter through the factory. When the presenter is retained, it is stored in
     * {@link PresenterCache} under a fresh id kept in {@link #presenterId}.
     */
    @SuppressWarnings("unchecked")
    public final P createPresenter() {
        // Every call asks the factory for a new instance; nothing is read from the cache here.
        P presenter = (P) presenterFactory.createPresenter();
        if (presenter == null) {
            throw new NullPointerException("Presenter returned from createPresenter() is null. Activity is " + getActivity());
        }
        if (retainPresenter) {
            // Each call makes a new random id and overwrites presenterId, so the cache entry
            // belongs to the latest presenter.
            presenterId = UUID.randomUUID().toString();
            PresenterCache.putPresenter(getActivity(), presenterId, presenter);
        }
        return presenter;
    }
}
