/*
 * Registers the supplied device through OrderApi.updateOrder after showing a loading state. On
 * success it runs PendingAction kind 0 with this presenter. A missing device or a failed call
 * shows the same "Device registration failed" error. The running task is kept in disposables, on
 * which destroy calls e.
 */
package app.notifications.settings

import app.account2.Device
import app.analytics3.ResultHandler
import app.dispute.ui.ValueConverter
import rx.CompletableExtensions
import app.navigation.NotificationsEnforcementView
import app.notifications.OrderApi
import mvp.BasePresenter

class DeviceRegistrationPresenter(
    val service: OrderApi,
    val deviceInfo: Device?
) : BasePresenter<NotificationsEnforcementView>() {
    val disposables = G8.a_2()

    public override fun destroy() {
        disposables.e()
    }

    fun registerDevice() {
        view().showLoading(true)
        if (deviceInfo == null) {
            view().showError(null, "Device registration failed", null)
            return
        }
        // The smart cast to a non-null Device holds because deviceInfo is a val checked just
        // above.
        val registration = service.updateOrder(deviceInfo)
        val task = CompletableExtensions.withScheduler(registration, registration, E8.b_2.a())
            .execute({ PendingAction(0, this).run() }) { error ->
                // A failed registration shows the same error as a missing device, with its cause.
                view().showError(null, "Device registration failed", error)
            }
        disposables.b(
            task
        )
    }
}
