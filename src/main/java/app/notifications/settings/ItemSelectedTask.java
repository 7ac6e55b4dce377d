/*
 * An RxJava Action that, when run, posts the stored subscription on the presenter's bus, shows it
 * in the presenter's view and then unchecks the view's switch.
 */
package app.notifications.settings;

import app.account2.Subscription;
import io.reactivex.rxjava3.functions.Action;

final public class ItemSelectedTask implements Action {
    final public NotificationsSettingsPresenter presenter;
    final public Subscription item;

    public ItemSelectedTask(NotificationsSettingsPresenter presenter, Subscription item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void run() {
        NotificationsSettingsPresenter presenter = this.presenter;
        Subscription item = this.item;
        // The bus post is issued before the view is touched.
        presenter.getRxBus().post(item);
        Subscription item2 = this.item;
        presenter.getView().showSubscription(item2);
        presenter.getView().setSwitchChecked(false);
    }
}
