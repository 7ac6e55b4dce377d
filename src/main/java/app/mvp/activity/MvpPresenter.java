package app.mvp.activity;

import app.mvp.core.BaseView;
import app.mvp.core.Presenter;

/**
 * Marker interface for presenter delegates.
 */
public interface MvpPresenter<V extends BaseView, P extends Presenter<V>> {}
