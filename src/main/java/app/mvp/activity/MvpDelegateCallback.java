package app.mvp.activity;

import app.mvp.core.BaseView;
import app.mvp.core.Presenter;

/**
 * Callback through which a presenter delegate creates, stores and reads the presenter
 * and obtains the MVP view.
 */
public interface MvpDelegateCallback<V extends BaseView, P extends Presenter<V>> {

    /**
     * Must not return null; the delegates throw if it does.
     */
    V getMvpView();

    /**
     * Must not return null; the delegates throw if it does.
     */
    P createPresenter();

    void setPresenter(P presenter);

    P getPresenter();
}
