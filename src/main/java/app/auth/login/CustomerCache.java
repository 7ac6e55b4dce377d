/*
 * Presenter bound to the logout view; it adds no members to its base.
 */
package app.auth.login;

import app.mvp.BasePresenter;

import app.ui5.LogoutView;

public final class CustomerCache extends BasePresenter<LogoutView> {
}
