package app.mvp.activity;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Callback through which a presenter delegate creates, stores and reads the presenter
 * and obtains the MVP view.
 */
public interface MvpDelegateCallback<V extends MvpView, P extends MvpPresenter<V>>
        extends com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback<V, P> {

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
