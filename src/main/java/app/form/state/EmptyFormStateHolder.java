/*
 * A BasePresenter for a plain BaseView that adds no state or behavior of its own.
 */
package app.form.state;

import app.mvp.BasePresenter;
import mvp.BaseView;

public final class EmptyFormStateHolder extends BasePresenter<BaseView> {
    public EmptyFormStateHolder() {
    }
}
