/*
 * Sends a subscription's new on or off state to the notification settings service when its switch
 * changes.
 */
package app.navigation

import android.widget.CompoundButton
import app.account2.Subscription
import app.handlers.ErrorActionConsumer
import app.notifications.settings.ItemSelectedTask
import app.notifications.settings.NotificationsSettingsPresenter
import nb.features.notification.view.NotificationsSettingsFragment
import rx.CompletableExtensions
import scheduler.UiScheduler

class SubscriptionSwitchListener(
    val fragment: NotificationsSettingsFragment,
    val subscription: Subscription
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // isPressed filters out programmatic setChecked calls, such as rebinding a row, so only a
        // change made by touch sends a request.
        if (buttonView.isPressed) {
            val presenter = fragment.presenter
            with(presenter as NotificationsSettingsPresenter) {
                view().setSwitchChecked(true)
                // The shared Subscription object is changed before the request is built from it.
                // The call runs on the main scheduler, and its disposable is kept in the
                // presenter's disposables.
                subscription.isEnabled = isChecked
                val completable = service.createOrder(subscription)
                disposables.add(
                    CompletableExtensions.withScheduler(completable, completable, UiScheduler.main())
                        .execute(ItemSelectedTask(this, subscription), ErrorActionConsumer(1, presenter))
                )
            }
        }
    }
}
