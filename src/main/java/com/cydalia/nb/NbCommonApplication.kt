/*
 * Application base class that sets up Koin modules, Crashlytics consent and context, Airship push
 * and start-up analytics. Koin delegates supply the consent store, preferences, feature flags,
 * locale and session state. The consent flag read from the item store decides whether Crashlytics
 * collects and whether unsent reports are dropped. onCreate initialises Firebase and then runs the
 * base start-up, device checks, analytics, Airship take-off and notification sync. It then
 * registers the instance on the event bus so the two @Subscribe handlers keep the Crashlytics
 * "sid" key current, and finally switches the watchlist widget provider on or off from a feature
 * flag.
 */
package com.cydalia.nb

import app.analytics2.Analytics
import analytics.AnalyticsKey
import app.analytics2.AnalyticsTracker
import app.analytics2.TrackingEvent
import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.view.accessibility.AccessibilityManager
import androidx.core.content.edit
import app.common.bus.RxBus
import app.common.bus.Subscribe
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cydalia.nb.common.R
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import compat.PermissionCompat
import app.bootstrap.DeviceChecks
import app.events.LogoutEvent
import app.events.SessionIdChangedEvent
import app.common.features.FeatureFlags
import logging.NonFatalLogger
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import notifications.NotificationsCompat
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.module.Module
import org.koin.dsl.module
import privacy.AirshipFeatures
import push.AppNotificationProvider
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import session.SessionManager
import widget.PlatformWidget
import java.util.Arrays
import java.util.Locale

/**
 * Abstract, so a concrete application class must extend it. Every override here is final except
 * registerModules, which subclasses may still extend.
 */
abstract class NbCommonApplication : NbApplication() {
    /**
     * Each of these fields is resolved lazily by Koin on first access, so none may be read before
     * Koin has started.
     */
    protected val nonFatalLogger: NonFatalLogger by inject()
    protected val consentManager: ItemStore by inject()
    private val preferences: SharedPreferences by inject()
    protected val featureManager: FeatureFlags by inject()
    protected val localeProvider: AppVariant by inject()
    private val sessionManager: SessionManager by inject()

    /**
     * Crashlytics collection always follows debug. Only when the consent flag is not set are
     * pending unsent reports discarded before that switch.
     */
    final override fun setDebugEnabled(debug: Boolean) {
        if (consentManager.isEnabled(RemoteConfigKey.DATA_USAGE_CONSENT)) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(debug)
        } else {
            FirebaseCrashlytics.getInstance().deleteUnsentReports()
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(debug)
        }
    }

    /**
     * Pending reports are deleted only when the consent flag is set; otherwise nothing happens.
     */
    final override fun deleteUnsentReportsIfConsented() {
        if (consentManager.isEnabled(RemoteConfigKey.DATA_USAGE_CONSENT)) {
            FirebaseCrashlytics.getInstance().deleteUnsentReports()
        }
    }

    /**
     * Extends the base list by appending the application binding and its own definitions, then
     * inserting the hub modules at index 0. The final order is therefore hubs, then the base
     * modules, then the two appended here.
     */
    override fun registerModules(modules: ArrayList<Module>) {
        super.registerModules(modules)
        // Binds this instance as a single so other definitions can resolve the application by its
        // class.
        modules.add(module { single { this@NbCommonApplication } })
        // The application's own definitions: feature flags, remote config, URI sanitizer, analytics.
        modules.add(module(false, app.bootstrap.CallbackDispatcher(0, this) as Module.() -> Unit))
        // The program's definition hubs, ahead of the modules above, which replace what they define again; those
        // built as FactoryRegistry (Koin's Module under another name) are handed to Koin as its Module.
        modules.addAll(0, listOf(
            app.di7.ActionRegistry.registry, app.providers2.PageFactoryTwo.factory, app.providers2.PageFactoryOne.factory,
            app.source.SourceHolder.sharedSource, app.network.NetworkClientHolder.client, app.registry3.RegistryHolder.registry,
            app.di11.DiModules.module, app.client.ClientHolder.client, app.analytics4.AnalyticsModule.module,
            app.deeplink.di.DeepLinkModule.module, app.login2.AppModules.appModule, app.guidance.GuidanceModule.module,
            app.bootstrap.DefaultsHolder.DEFAULT, bramevio.ConstantsHolder.factoryRegistry,
        ).map { it.toModule() } + app.di4.CleanerHolder.cleanerLazy + listOf(
            app.compose.util.createModule { app.modules.AppModuleDefinition(3).invoke(this) },
            app.compose.util.createModule { app.modules.AppModuleDefinition(5).invoke(this) },
            app.compose.util.createModule { app.modules.AppModuleDefinition(7).invoke(this) },
            app.compose.util.createModule { app.cydalia.internal.SupportModuleInit(2).invoke(this) },
            app.compose.util.createModule { di.modules.KoinModuleInit(0).invoke(this) },
            app.config3.ConfigModule.module,
        ).map { it.toModule() } + app.wallet.WalletFactoryHolder.factory + listOf(
            app.di2.AppModules.module, app.shared.SharedConfig.sharedState, app.chat.ChatLogHolder.lazyLogger,
            app.meeting2.RegistryHolder.registry, app.di8.LazyHolder.lazyValue, app.payment.util.LazyHolder.instance,
            app.payment.tokens.ComponentHolder.instance, app.payment.tokens.ServiceHolder.instance,
            app.payment.di.DiModule.module, app.holder2.SharedHolder.instance, app.di.ServiceRegistry.registry,
            di.modules2.NetworkModuleKt.module, di.factories.FactoryModuleKt.module, app.altetec.ChatModuleHolder.module,
            app.card.AppModule.module, app.di.modules2.ServiceModule.module, app.di15.ProviderHolder.factory,
            app.di9.AppModule.module, app.factories2.FactoryHolder.factory, app.inject.DataModule.provider,
            app.modules.ModuleHolder.module, app.pipeline.PipelineHolder.instance, app.scanner2.ScannerProviderHolder.factory,
            app.listener.ConfigHolder.config,
        ))
    }

    /**
     * Records the throwable in Crashlytics as a non-fatal report.
     */
    final override fun reportError(t: Throwable) = FirebaseCrashlytics.getInstance().recordException(t)

    /**
     * Each call overwrites the same custom key, so a crash report shows only the most recent
     * screen name.
     */
    final override fun onScreenNameChanged(latestScreenName: String) =
        FirebaseCrashlytics.getInstance().setCustomKey("latest_screen", latestScreenName)

    /**
     * Returns the Airship channel id, or null while Airship has not taken off.
     */
    final override fun getBuildFlavor(): String? = if (UAirship.isFlying()) UAirship.shared().channel.id else null

    /**
     * Returns the Airship push token, or null while Airship has not taken off.
     */
    final override fun getBuildType(): String? = if (UAirship.isFlying()) {
        UAirship.shared().pushManager.pushToken
    } else {
        null
    }

    /**
     * Forces Koin to resolve these two types right after loading and discards the results, so any
     * work done while creating them happens at start-up.
     */
    final override fun loadKoinModules() {
        super.loadKoinModules()
        get<Analytics>()
        get<app.scanner2.NotificationConsentHandler>()
    }

    final override fun initFeatures() {
        // When this preference is true, collection is turned on and pending reports are sent. The
        // flag is then written back to false, so this branch runs only once per time it is set.
        if (preferences.getBoolean("pref_data_usage_settings_crashlytics", false)) {
            FirebaseCrashlytics.getInstance().let {
                it.setCrashlyticsCollectionEnabled(true)
                it.sendUnsentReports()
            }
            preferences.edit {
                putBoolean("pref_data_usage_settings_crashlytics", false)
            }
        }

        // A set consent flag means collection is disabled
        val isCrashlyticsEnabled = consentManager.isEnabled(RemoteConfigKey.DATA_USAGE_CONSENT)
        // For example, a set flag gives collection false and deletes unsent reports below, while
        // an unset flag gives collection true and keeps them.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!isCrashlyticsEnabled)

        if (isCrashlyticsEnabled) {
            FirebaseCrashlytics.getInstance().deleteUnsentReports()
        }

        // Both the app locale from AppVariant.currentLocale() and the device default locale are
        // attached, so reports carry both values.
        FirebaseCrashlytics.getInstance().setCustomKey("applicationLocale", localeProvider.currentLocale().toString())
        FirebaseCrashlytics.getInstance().setCustomKey("deviceLocale", Locale.getDefault().toString())
    }

    /**
     * Delivered only after onCreate has registered this instance on the RxBus. The empty value
     * detaches later crash reports from the ended session.
     */
    @Subscribe
    fun onSessionCleared(@Suppress("UNUSED_PARAMETER") event: LogoutEvent) {
        // Clear session information for Crashlytics
        FirebaseCrashlytics.getInstance().setCustomKey("sid", "")
    }

    /**
     * When the current id is null, the previous "sid" value is left in place.
     */
    @Subscribe
    fun onSessionChanged(@Suppress("UNUSED_PARAMETER") event: SessionIdChangedEvent) {
        // Store the new session id for Crashlytics
        val sessionId = sessionManager.currentSessionId()
        if (sessionId != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("sid", sessionId)
        }
    }

    final override fun onCreate() {
        // Runs before super.onCreate, because every FirebaseCrashlytics.getInstance() call in this
        // class needs an initialised FirebaseApp.
        FirebaseApp.initializeApp(this)
        super.onCreate()

        val logger = nonFatalLogger

        // Builds whose version code ends in 99999 skip the device checks
        val isTest = try {
            (packageManager.getPackageInfo(packageName, 0).longVersionCode % 100_000).toInt() == 99999
        } catch (e: PackageManager.NameNotFoundException) {
            // Missing package info counts as a normal build, so the device checks still run.
            false
        }

        // For example, version code 2399999 % 100000 = 99999 skips the checks, while 2400000 gives
        // 0 and runs them.
        if (!isTest) {
            try {
                DeviceChecks.checkNotEmulator(this)
            } catch (e: DeviceChecks.DeviceCheckException) {
                // Logged only; start-up continues
                logger.log(e)
            }
        }

        val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // The screen reader counts as on only when accessibility and touch exploration are both
        // enabled.
        val isScreenReaderOn = accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
        // Stored as the strings "true" or "false", and only when an Analytics instance exists.
        if (Analytics.instance != null) {
            AnalyticsTracker.putDataSource(AnalyticsKey.DEVICE_VOICEOVER_MODE, if (isScreenReaderOn) "true" else "false")
        }
        // Dispatches a custom "Application started" event whose base path is the collector's
        // current path. It is skipped when Analytics has no instance.
        Analytics.instance?.let { analytics ->
            val tracker = analytics.eventCollector
            val event = TrackingEvent()
            event.setPath("Application started")
            event.setBasePath(tracker.getCurrentPath())
            event.type = "custom"
            tracker.dispatch(event)
        }

        // Read once; this value picks the Airship feature set and decides whether notification
        // state is synced below.
        val isPushNotificationConsent = featureManager.isEnabled(FeatureFlag.PUSH_NOTIFICATION_CONSENT)

        val urAirshipKey = getString(R.string.uairship_key)
        val uaSecret = getString(R.string.uairship_secret)
        // Airship is configured only when both the key and the secret resources are non-empty;
        // otherwise this method does not start it.
        if (urAirshipKey.isNotEmpty() && uaSecret.isNotEmpty()) {
            val builder = AirshipConfigOptions.Builder()
            builder.p = true
            builder.setAppKey(urAirshipKey)
            builder.setAppSecret(uaSecret)
            builder.setNotificationIcon(R.drawable.pulse_icon)
            builder.x = false
            // A single "*" entry matches every URL.
            val urlAllowList = arrayOf("*")
            builder.setUrlAllowList(urlAllowList)
            // The value passed to AirshipFeatures.combine depends on push consent: 0 with consent,
            // 4 without.
            if (isPushNotificationConsent) {
                builder.setEnabledFeatures(AirshipFeatures.combine(0))
            } else {
                builder.setEnabledFeatures(AirshipFeatures.combine(4))
            }
            val airship = builder.build()

            // Takes off with an empty ready callback. The notification provider is set only
            // afterwards, since UAirship.shared() is usable only once takeOff has been called.
            UAirship.takeOff(this, airship) { }

            UAirship.shared().pushManager.notificationProvider = AppNotificationProvider(this, airship)
        }

        // Without consent, push follows the system notification setting
        if (!isPushNotificationConsent) {
            // On API 33 and later this checks the POST_NOTIFICATIONS runtime permission; older
            // versions ask the notification manager whether the app's notifications are on.
            val isNotificationsEnabled =
                if (Build.VERSION.SDK_INT >= 33) {
                    PermissionCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                } else {
                    NotificationsCompat(this).notificationManager.areNotificationsEnabled()
                }

            // Skipped when Airship did not take off above, for example because the key resources
            // were empty.
            if (UAirship.isFlying()) {
                val airship = UAirship.shared()
                if (isNotificationsEnabled) {
                    val privacyManager = airship.privacyManager
                    // ORs feature 4 into the current set instead of replacing it, so other enabled
                    // features stay on. The else branch removes only that feature.
                    privacyManager.setEnabledFeatures(privacyManager.enabledFeatures or AirshipFeatures.combine(4))
                } else {
                    airship.privacyManager.disable(4)
                }
                // Airship's user-notification setting mirrors the system state in both cases.
                airship.pushManager.userNotificationsEnabled = isNotificationsEnabled
            }
        }

        val eventBus: RxBus by inject()
        // From here on, onSessionCleared and onSessionChanged receive LogoutEvent and
        // SessionIdChangedEvent.
        eventBus.register(this)

        // Each pass applies to the watchlist widget provider the state chosen from
        // WIDGET_SAVINGS_WATCHLIST.
        for (widget in PlatformWidget.entries) {
            val pm: PackageManager = applicationContext.packageManager

            val componentState = if (featureManager.isEnabled(FeatureFlag.WIDGET_SAVINGS_WATCHLIST)) {
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            } else {
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            }

            try {
                // DONT_KILL_APP keeps the running process alive through the change. Any exception
                // is swallowed, so start-up continues.
                pm.setComponentEnabledSetting(
                    ComponentName(
                        applicationContext,
                        "nb.features.platformwidget.savings.watchlistwidget.WatchlistAppWidgetProvider"
                    ),
                    componentState,
                    PackageManager.DONT_KILL_APP
                )
            } catch (e: Exception) {
            }
        }
    }
}
