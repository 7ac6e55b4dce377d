/*
 * Wraps a reference to the rationale fragment's onEnableButtonClicked so it can be called as a
 * no-argument function. Calling it asks for the notification permission and hands the outcome to
 * PermissionResultConsumer. NotificationPermissionContent builds it and remembers it as the
 * screen's enable action.
 */
package app.navigation

import app.finance.ui.NotificationPermissionCheck
import app.common.bus.RxBus
import presenter.ComponentScopes
import app.permissions2.PermissionRequester
import app.rx.completable.CompletableAsObservable
import app.functions.DefaultCallbacks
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
) : FunctionReferenceImpl(i, receiver, c, s, s1, i1), Function0<Any?> {

    override fun invoke(): Any? {
        val fragment = receiver as NotificationPermissionRationaleFragment
        val activity = fragment.requireActivity()
        // The bus comes from the fragment's component scope. It is passed, with the application
        // context, into the check that runs once the request completes.
        val rxBus = ComponentScopes.scopeFor(fragment).get(RxBus::class, null, null) as RxBus
        val applicationContext = activity.applicationContext
        val permissionRequest = PermissionRequester.requestPermissions(
            activity,
            "android.permission.POST_NOTIFICATIONS"
        )
        val onGranted = NotificationPermissionCheck(applicationContext, rxBus)
        // doOnComplete runs the check before completion reaches the subscriber. Errors go to the
        // default error callback, and the default empty action handles completion.
        CompletableAsObservable(permissionRequest.doOnComplete { onGranted.run() })
            .subscribe(
                PermissionResultConsumer<Boolean>(fragment),
                DefaultCallbacks.ON_ERROR,
                DefaultCallbacks.EMPTY_ACTION
            )
        return Unit
    }
}
