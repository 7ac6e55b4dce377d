/*
 * Drives the notification settings screen by matching the push feature of the UAirship privacy
 * manager to the view's switch and loading the subscriptions list. loadPushInfo fetches or reuses
 * the push consent item and then calls syncPushConsent. syncPushConsent turns push on, loads
 * subscriptions when push is already on, or turns push off. loadSubscriptions combines the
 * subscriptions and balance-alert results into one list for the view. It maps service error codes
 * 404 and 409 to the view's allowed state. Turning push off clears deviceInfo, so later loads must
 * create credentials again.
 */
package app.notifications.settings

import app.account2.AccountsEnvelope
import app.account2.Device
import app.account2.SubscriptionsEnvelope
import app.account2.UaRegistration
import app.analytics2.Analytics
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.consent7.FeatureDataSource
import app.coroutines.handler.WebLogReporter
import app.finance.ui.createCredentials
import app.navigation.SubscriptionSettingsView
import app.notifications.ListRepository
import app.notifications.OrderApi
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import consent3.ConsentItem
import mvp.BasePresenter
import nb.common.config.FeatureFlag
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R
import org.koin.java.KoinJavaComponent

class NotificationsSettingsPresenter(
    val service: OrderApi, val balanceService: ListRepository,
    val consentsService: FeatureDataSource, val features: FeatureFlags,
    val rxBus: RxBus, val webLogger: WebLogReporter
) : BasePresenter<SubscriptionSettingsView>() {
    val disposables = G8.a_2()
    /**
     * Holds the last merged list: the subscriptions, then, when accounts exist, the header string
     * resource id followed by the accounts.
     */
    val items = ArrayList<Any?>()

    /**
     * Stays null until createCredentials returns a device, and is reset to null when
     * syncPushConsent disables push.
     */
    @JvmField
    var deviceInfo: Device? = null

    /**
     * Set by loadPushInfo's fetch; once set, later loadPushInfo calls reuse it without a request.
     */
    @JvmField
    var pushInfo: ConsentItem? = null

    public override fun destroy() {
        disposables.e()
    }

    /**
     * Consent counts as given when the PUSH_NOTIFICATION_CONSENT flag is off or the cached item is
     * accepted; with the flag on and pushInfo null it counts as not given. Example: switch on,
     * flag on, pushInfo null sends control to the else branch, which disables push if it was
     * enabled.
     */
    fun syncPushConsent() {
        val newOptIn: Boolean = view().isEnabled()
        if (newOptIn && (!features.isEnabled(FeatureFlag.PUSH_NOTIFICATION_CONSENT) || pushInfo?.acceptance?.isAccepted() == true)) {
            // 4 is the push feature of the privacy manager
            if (!UAirship.shared().privacyManager.isEnabled(4)) {
                // Push is being switched on in this pass, so loadSubscriptions is not called here.
                view().setSwitchChecked(true)
                val privacyManager = UAirship.shared().privacyManager
                // The OR adds the push bit to the enabled features, so bits already set there stay
                // set.
                privacyManager.setEnabledFeatures(PrivacyManager.FEATURE_PUSH or privacyManager.enabledFeatures)
                UAirship.shared().pushManager.userNotificationsEnabled = true
            } else {
                // Push is already on, so the subscriptions are loaded at once.
                view().showLoading()
                loadSubscriptions()
            }
        } else {
            // Reached when the switch is off or consent is missing; dropping deviceInfo forces
            // createCredentials on the next load.
            if (UAirship.shared().privacyManager.isEnabled(4)) {
                deviceInfo = null
                UAirship.shared().privacyManager.disable(4)
                UAirship.shared().pushManager.userNotificationsEnabled = false
            }
            // hideLoading runs only for a switch that is off with consent given; with consent
            // missing it is not called here.
            if (!view().isEnabled() && (!features.isEnabled(FeatureFlag.PUSH_NOTIFICATION_CONSENT) || pushInfo?.acceptance?.isAccepted() == true)
            ) {
                view().hideLoading()
            }
        }
    }

    /**
     * In both branches the view gets the item's description and acceptance before syncPushConsent
     * runs.
     */
    fun loadPushInfo() {
        if (pushInfo == null) {
            view().setSwitchChecked(true)
            // The cached request answers on the network thread; the view is updated on the main thread.
            val d = S8.w_2(consentsService.getItem("push-notification"), E8.b_2.a()).l(
                object : I8.e_2<ConsentItem> {
                    override fun accept(info: ConsentItem) {
                        pushInfo = info
                        if (info != null) {
                            view().setAmountAlert(info.description, info.acceptance.isAccepted())
                            syncPushConsent()
                        }
                    }

                },
                object : I8.e_2<Throwable> {
                    override fun accept(throwable: Throwable) {
                        throwable.message
                        // A failed consent load is logged and the title is reset with null;
                        // syncPushConsent is not reached on this path.
                        Analytics.tracker.logError(throwable, "notification-consent-loading-error", throwable.message, null)
                        view().showTitle(null)
                    }
                })
            disposables.b(d)
        } else {
            view().setAmountAlert(pushInfo!!.description, pushInfo!!.acceptance.isAccepted())
            syncPushConsent()
        }
    }

    /**
     * Runs two requests and merges their results: the subscriptions for the device id, and the
     * balance accounts only when BALANCE_ALERT is on, otherwise an empty AccountsEnvelope.
     */
    fun loadSubscriptions() {
        view().setSwitchChecked(true)
        if (deviceInfo == null) {
            // When createCredentials also returns null, control goes to the invalid-device report
            // in the last branch.
            deviceInfo = createCredentials()
        }
        if (deviceInfo != null) {
            val deviceId = deviceInfo!!.deviceId
            // A device without an id gets F8.n_2.f with a Throwable whose message is "Get
            // subscriptions failed"; that error is not an Lr.n_2, so it reaches handleError.
            val subscriptionsSingle: F8.n_2<SubscriptionsEnvelope> = if (deviceId != null) {
                val nonEmpty = F8.Rx.single(service.getOrder(deviceId))
                    .g(NonEmptySubscriptionsPredicate)
                val withErrorHandler = P8.x_2<SubscriptionsEnvelope>(nonEmpty, null)
                    .e(DismissErrorConsumer)
                S8.w_2<SubscriptionsEnvelope>(withErrorHandler, E8.b_2.a())
            } else {
                F8.n_2.f<SubscriptionsEnvelope>(Throwable("Get subscriptions failed"))
            }
            val balanceAlertsSingle: F8.n_2<AccountsEnvelope> = if (features.isEnabled(FeatureFlag.BALANCE_ALERT)) {
                S8.w_2<AccountsEnvelope>(
                    F8.Rx.single(balanceService.getItems())
                        .e(ErrorIgnoringConsumer),
                    E8.b_2.a()
                )
            } else {
                F8.n_2.i<AccountsEnvelope>(AccountsEnvelope())
            }
            disposables.b(
                F8.n_2.t(subscriptionsSingle, balanceAlertsSingle,
                    object : I8.c_2<SubscriptionsEnvelope, AccountsEnvelope, List<*>> {
                        override fun c(
                            subscriptionsEnvelope: SubscriptionsEnvelope, balanceAlertsEnvelope: AccountsEnvelope
                        ): List<Any> {
                            // Merge both responses in a single list
                            val list: MutableList<Any> = ArrayList(subscriptionsEnvelope.subscriptions)
                            val accounts = balanceAlertsEnvelope.accounts
                            // A null or empty account list adds neither the header nor accounts.
                            // Example: 2 subscriptions and 3 accounts give 6 items: the 2
                            // subscriptions, the header id, then the 3 accounts.
                            if (!accounts.isNullOrEmpty()) {
                                list.add(
                                    R.string.Notifications_Settings_BalanceAlertHeader
                                )
                                list.addAll(accounts)
                            }
                            return list
                        }
                    })
                    .l(
                        object : I8.e_2<List<*>> {
                            override fun accept(notifications: List<*>) {
                                // items is cleared and refilled rather than replaced, so
                                // showSubscriptions gets the same list object each time.
                                items.clear()
                                items.addAll(notifications)
                                view().showSubscriptions(items)
                                view().setSwitchChecked(false)
                            }
                        },
                        object : I8.e_2<Throwable> {
                            override fun accept(throwable: Throwable) {
                                // For an Lr.n_2 error the code from its a field is reported to
                                // webLogger first. Code 404 then sets allowed to true and code 409
                                // sets it to false, neither calling handleError; any other code,
                                // or any other error type, goes to handleError.
                                if (throwable is Lr.n_2) {
                                    val code: Int = throwable.a
                                    val message = "Failed to get notification, $code, ${ throwable.message}"
                                    webLogger.reportError("Notification#Settings",
                                        "NotificationsSettingsPresenter",
                                        message);
                                    if (code == 404) {
                                        view().setAllowed(true)
                                        return
                                    }
                                    if (code != 409) {
                                        handleError(throwable)
                                        return
                                    }
                                    view().setAllowed(false)
                                } else {
                                    handleError(throwable)
                                }
                            }
                        })
            )
        } else {
            // The report holds only booleans for the token and channel id, so their values are not
            // logged.
            val uaRegistration = KoinJavaComponent.inject<UaRegistration>(UaRegistration::class.java, null)
            val isPermissionEnabled = view().isEnabled()
            val pushFeatureEnabled = UAirship.shared().privacyManager.isEnabled(4)
            val hasToken = !uaRegistration.value.token.isNullOrEmpty()
            val hasChannelId = !uaRegistration.value.channelId.isNullOrEmpty()
            val message = "Invalid device - PushFeatureEnabled: $pushFeatureEnabled, " +
                "PermissionEnabled: $isPermissionEnabled, token: $hasToken, channelId: $hasChannelId"
            webLogger.reportError("Notification#Settings",
                "NotificationsSettingsPresenter",
                message);
            Analytics.tracker.logError(null, "notifications_error", "failed to get notifications", null)
            view().showTitle(null)
        }
    }

    /**
     * Reports to webLogger and analytics, then shows the error text that ServiceError.create
     * derives from the throwable as the view title.
     */
    fun handleError(throwable: Throwable) {
        val msg: String = "Failed to get notification, ${throwable.message}"
        webLogger.reportError("Notification#Settings",
            "NotificationsSettingsPresenter", msg);

        Analytics.tracker.logError(throwable, "notifications_error", "failed to get notifications", null)
        val serviceError = ServiceError.create(throwable)
        view().showTitle(serviceError.error)
    }

    /**
     * Acts only when no device is cached and the switch is on; if createCredentials still returns
     * null, nothing is shown or loaded.
     */
    fun reloadIfPermitted() {
        if (deviceInfo == null) {
            if (view().isEnabled()) {
                deviceInfo = createCredentials()
                if (deviceInfo != null) {
                    view().showLoading()
                    loadSubscriptions()
                }
            }
        }
    }

    /**
     * Opens the push consent screen for the cached consent item (the view's showAlert). Inferred:
     * the fragment's consent badge calls this.
     */
    fun onConsentClicked() {
        view().showAlert(pushInfo)
    }

    /**
     * The retry with the push-consent feature off: there is no consent to load, so the subscriptions
     * are synced with the switch at once.
     */
    fun onConsentFlagDisabled() {
        syncPushConsent()
    }

    /**
     * Loads the push consent first and then the subscriptions (loadPushInfo then syncPushConsent).
     */
    fun loadWithConsent() {
        loadPushInfo()
    }
}
