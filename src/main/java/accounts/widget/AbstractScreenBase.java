/*
 * Abstract presenter base for views that extend CardAvailabilityView; it adds no members.
 */
package accounts.widget;

import app.home.ui.CardAvailabilityView;

import app.mvp.BasePresenter;

public abstract class AbstractScreenBase<V extends CardAvailabilityView> extends BasePresenter<V> {
}
