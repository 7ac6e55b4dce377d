/*
 * Keeps Airship push in line with the user's push-notification consent and the
 * PUSH_NOTIFICATION_CONSENT flag. Consent events and customer-flag events arrive from the bus.
 * Each handler attaches the Airship token and channel listeners once, then turns the push feature
 * on or off through setAirshipPushEnabled. Backend registration goes through
 * requestNotificationRegistration, which creates credentials only while the push feature is
 * enabled and no token is cached. Withdrawing consent clears that cache, and only then can a later
 * registration run again.
 */
package app.scanner2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.account2.Device
import app.cache.task.NoOpAction
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.common.features.FeatureFlags
import app.consent7.FeatureDataSource
import app.events.ConsentUpdateEvent
import app.finance.ui.createCredentials
import app.notifications.OrderApi
import app.solo.migration.ProfileProvider
import com.urbanairship.UAirship
import consent3.Acceptance
import consent3.ConsentItem
import nb.common.config.FeatureFlag
import I8.e_2
import com.urbanairship.channel.AirshipChannelListener
import m2.q_2
import N8.t_2
import o2.a_2
import state2.FlagHolder

/**
 * This class handles changes to the push-notification-consent and updates the push preferences for the given user if required.
 */
class NotificationConsentHandler (
       bus: RxBus,
       val context: Context,
       val featureManager: FeatureFlags,
       val customerConsentsService: FeatureDataSource,
       val notificationsService: OrderApi,
       val notificationsOnboarding: ProfileProvider
) {

    /**
     * Set once the listeners are attached, so repeated events never add duplicate Airship
     * listeners.
     */
    private var registered = false
    /**
     * Cached credentials. While this is non-null, registration requests are skipped.
     */
    private var pushToken: Device? = null

    init {
       bus.register(this)
    }

    @Subscribe
    fun onPushStatusChanged(event: ConsentUpdateEvent) {
        val pushNotificationConsentFlagEnabled = featureManager.isEnabled(FeatureFlag.PUSH_NOTIFICATION_CONSENT)
        val pushNotificationEvent = "push-notification" == event.consentCategory
        // Events for other consent categories, or any event while the flag is off, are ignored
        // entirely, including the listener setup.
        if(pushNotificationConsentFlagEnabled && pushNotificationEvent) {
            registerListeners()
            var pushEnabled = false
            if(event.granted) {
                // Push turns on only when consent is granted and the OS allows notifications. On
                // API 33 and above that means the POST_NOTIFICATIONS runtime permission; below
                // that, the app-level notifications-enabled setting. Granted consent without OS
                // permission still disables push here, but it still goes on to registration.
                val permissionsEnabled = if (android.os.Build.VERSION.SDK_INT >= 33) {
                    a_2.a(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                } else {
                    q_2(context).b.areNotificationsEnabled()
                }

                if(permissionsEnabled) {
                    pushEnabled = true
                }
            }

            setAirshipPushEnabled(pushEnabled)
            if (!event.granted) {
                // Consent withdrawn: drop the cached token
                this.pushToken = null
                // The result of clearing orders is not used, and its errors are swallowed.
                notificationsService.clearOrders().subscribe(NoOpAction(), IgnoreErrorConsumer.instance)
            } else {
                requestNotificationRegistration()
            }
        }
    }

    @Subscribe
    fun onCustomerConsentChanged(event: FlagHolder) {
        // Unlike onPushStatusChanged, this handler attaches the listeners whatever the flag says.
        registerListeners()
        // With the flag on and the event enabled, the stored push consent decides. Otherwise the
        // event's value applies directly, so flag off plus enabled turns push on, and flag on plus
        // disabled turns it off.
        if(featureManager.isEnabled(FeatureFlag.PUSH_NOTIFICATION_CONSENT) && event.enabled) {
            customerConsentsService.getItem("push-notification")
                .l(ConsentEnabledConsumer(), ConsentErrorConsumer())!!
        } else {
            setAirshipPushEnabled(event.enabled)
        }
    }

    /**
     * This class is nested rather than inner, so it reaches setAirshipPushEnabled through the
     * companion. Only an ACCEPTED status enables push.
     */
    class ConsentEnabledConsumer: e_2<ConsentItem> {
        override fun accept(consent: ConsentItem) {
            setAirshipPushEnabled(consent.acceptance.status == Acceptance.ConsentStatus.ACCEPTED)
        }
    }

    /**
     * A failed consent lookup disables push.
     */
    class ConsentErrorConsumer: e_2<Throwable> {
        override fun accept(it: Throwable) {
            setAirshipPushEnabled(false)
        }
    }

    class IgnoreErrorConsumer : e_2<Throwable> {
        override fun accept(it: Throwable) {}
        companion object {
            @JvmField
            val instance = IgnoreErrorConsumer()
        }
    }

    fun registerListeners() {
        if(!registered) {
            // Re-register whenever the push token or the channel changes
            UAirship.shared().pushManager.addPushTokenListener(ConsentRefreshListener(this))

            UAirship.shared().channel.addChannelListener(object : AirshipChannelListener {
                override fun onChannelCreated(channelId: String) {
                    requestNotificationRegistration()
                }

                override fun onChannelUpdated(channelId: String) {
                    requestNotificationRegistration()
                }
            })
            registered = true
        }
    }

    fun requestNotificationRegistration() {
        val manager = UAirship.shared().privacyManager
        // 4 is the push feature
        if (manager.isEnabled(4) && pushToken == null) {
            pushToken = createCredentials()

            // Submit the notification onboarding process
            if(pushToken != null) {
                val stateObservable = notificationsOnboarding.openProfile()
                t_2(stateObservable).n(NoOpAction(), K8.a_2.e)
            }
        }
    }

    companion object {
        /**
         * Enabling ORs feature 4 into the current set so other features stay on; for example,
         * enabled features 3 become 7. Disabling clears only that feature. The user-notifications
         * switch is then set to the same value.
         */
        @JvmStatic
        fun setAirshipPushEnabled(pushEnabled: Boolean) {
            // Calls made while UAirship is not flying are dropped, not queued.
            if(!UAirship.isFlying()) return
            val airship = UAirship.shared()
            // 4 is the push feature
            if (pushEnabled) {
                val privacyManager = airship.privacyManager
                privacyManager.setEnabledFeatures(4 or privacyManager.enabledFeatures)
            } else {
                airship.privacyManager.disable(4)
            }
            airship.pushManager.userNotificationsEnabled = pushEnabled
        }
    }
}
