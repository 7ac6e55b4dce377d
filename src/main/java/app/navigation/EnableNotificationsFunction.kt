package app.navigation

import app.accounts.NotificationOrSelfActionFunction
import app.common.bus.RxBus
import app.di.ComponentScopes
import app.permissions2.PermissionRequester
import app.rx.completable.CompletableAsObservable
import app.rx.internal.RxFunctions
import kotlin.jvm.internal.FunctionReferenceImpl
import nb.features.notification.view.NotificationPermissionRationaleFragment

/**
 * Reference to the fragment's onEnableButtonClicked: requests the notification permission
 * and reports the outcome.
 */
class EnableNotificationsFunction(
    i: Int,
    receiver: Any?,
    c: Class<*>,
    s: String,
    s1: String,
    i1: Int
) : FunctionReferenceImpl(i, receiver, c, s, s1, i1), Function0<Unit> {

    override fun invoke() {
        // receiver is the fragment bound when the reference was created.
        val fragment = receiver as NotificationPermissionRationaleFragment
        val activity = fragment.requireActivity()
        // RxBus is resolved from the fragment's own scope.
        val rxBus = ComponentScopes.scopeFor(fragment).get(RxBus::class, null, null) as RxBus
        val applicationContext = activity.applicationContext
        val permissionRequest = PermissionRequester.requestPermissions(
            activity,
            "android.permission.POST_NOTIFICATIONS"
        )
        // onGranted runs only when the request completes; PermissionResultConsumer then reports,
        // and errors go to the shared error consumer.
        val onGranted = NotificationOrSelfActionFunction(applicationContext, rxBus)
        CompletableAsObservable(permissionRequest.doOnComplete(onGranted))
            .subscribe(
                PermissionResultConsumer<Boolean>(fragment),
                RxFunctions.ERROR_CONSUMER,
                RxFunctions.EMPTY_ACTION
            )
    }
}
