/*
 * A presenter for PlaceholderView that adds no members to BasePresenter.
 */
package app.einvoice.subscription;

import mvp.BasePresenter;

import app.einvoice4.PlaceholderView;

public final class ItemAdapter extends BasePresenter<PlaceholderView> {
}
