/*
 * Sets up the application process and its dependency graph. onCreate fills a module list through
 * the overridable registerModules and starts Koin with it. It then resolves a fixed set of
 * services at once, lets the subclass start its features through initFeatures and registers an
 * activity tracker last. The static instance field points at the application from early in
 * onCreate until the end of onTerminate. onTerminate checks the image loader lookups, stops Koin
 * and clears that field, in that order.
 */
package com.cydalia.nb

import accounts.accountsModule
import analytics.analyticsModule
import android.os.StrictMode
import appcore.ActivityTracker
import app.consent7.ConsentEventHandler
import appcore.DebugToggle
import appcore.appCoreModule
import appointments.appointmentsModule
import bills.billsModule
import biometrics.biometricsModule
import bootstrap.DefaultProvider
import bootstrap.appModule
import budget.budgetModule
import cards.cardsModule
import charts.chartsModule
import chatcenter.ChatCenterUseCase
import chatcenter.chatCenterModule
import chatentry.StartChatCenterUseCase
import coil3.ImageLoader
import com.squareup.picasso.Picasso
import app.product.notificationCenterModule
import consent.consentModule
import conversations.conversationsModule
import core.coreModule
import currency.currencyModule
import devices.devicesModule
import documents.documentsModule
import feedback.feedbackModule
import funds.fundsModule
import goals.goalsModule
import help.helpModule
import hooks.HookHandler
import imaging.imagingModule
import inbox.inboxModule
import insurance.insuranceModule
import investments.investmentsModule
import limits.limitsModule
import loans.loansModule
import logging.loggingModule
import login.loginModule
import maintenance.maintenanceModule
import messages.messagesModule
import mortgage.mortgageModule
import navigation.navigationModule
import nb.common.config.configModule
import nb.common.networking.coil.NonAuthenticatingCoil
import nb.common.networking.picasso.AuthenticatingPicasso
import nb.common.networking.picasso.NonAuthenticatingPicasso
import faq.model.common.uitoolkit.NbUiToolkitApplication
import network.networkModule
import notifications.notificationsModule
import offers.offersModule
import onboarding.onboardingModule
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.java.KoinJavaComponent
import overview.overviewModule
import payments.paymentsModule
import pension.pensionModule
import pin.pinModule
import plugins.PluginHooks
import profile.profileModule
import progress.ProgressSettings
import receipts.receiptsModule
import registry.ProviderRegistry
import rewards.rewardsModule
import scanner.scannerModule
import screens.ScreenListener
import search.searchModule
import security.securityModule
import session.sessionModule
import sessionstore.SessionStoreSettings
import sessionstore.sessionStoreModule
import settings.settingsModule
import shortcuts.shortcutsModule
import splash.splashModule
import startup.StartupTask
import stocks.stocksModule
import storage.storageModule
import support.supportModule
import theme.themeModule
import transfers.transfersModule
import widgets.widgetsModule

/**
 * Abstract because initFeatures has no body; a concrete subclass supplies it and may extend
 * registerModules or override the build getters.
 */
abstract class NbApplication : NbUiToolkitApplication(), DebugToggle {

    override fun setDebugEnabled(isEnabled: Boolean) {}

    /**
     * Appends the base feature modules to the list it is given, and onCreate hands that list to
     * startKoin; an override should call super and add to the same list, so that every module is
     * loaded by the one startKoin call.
     */
    open fun registerModules(modules: ArrayList<Module>) {
        modules.addAll(
            listOf(
                appModule,
                coreModule,
                configModule,
                imagingModule,
                networkModule,
                appCoreModule,
                sessionModule,
                storageModule,
                securityModule,
                analyticsModule,
                loggingModule,
                navigationModule,
                loginModule,
                accountsModule,
                paymentsModule,
                cardsModule,
                transfersModule,
                messagesModule,
                profileModule,
                settingsModule,
                notificationsModule,
                notificationCenterModule,
                onboardingModule,
                consentModule,
                overviewModule,
                searchModule,
                supportModule,
                investmentsModule,
                loansModule,
                mortgageModule,
                pensionModule,
                insuranceModule,
                budgetModule,
                documentsModule,
                inboxModule,
                conversationsModule,
                chatCenterModule,
                offersModule,
                feedbackModule,
                helpModule,
                appointmentsModule,
                currencyModule,
                stocksModule,
                fundsModule,
                billsModule,
                scannerModule,
                sessionStoreModule,
                themeModule,
                widgetsModule,
                shortcutsModule,
                biometricsModule,
                pinModule,
                devicesModule,
                receiptsModule,
                chartsModule,
                limitsModule,
                goalsModule,
                rewardsModule,
                splashModule,
                maintenanceModule
            )
        )
    }

    /**
     * Returns null unless a subclass supplies a build type.
     */
    open fun getBuildType(): String? {
        return null
    }

    open fun getBuildFlavor(): String? {
        return null
    }

    // Resolves these services eagerly once Koin has been started
    open fun loadKoinModules() {
        // getKoin fails if Koin is not started, so this method must only run after startKoin; each
        // get also fails if no registered module defines the requested type, which surfaces a gap
        // in the module list during startup.
        getKoin().get<ConsentEventHandler>()
        getKoin().get<ProgressSettings>()
        getKoin().get<SessionStoreSettings>()
        getKoin().get<StartupTask>()
        getKoin().get<ChatCenterUseCase>()
        getKoin().get<StartChatCenterUseCase>()
    }

    /**
     * Called from onCreate after loadKoinModules, so implementations can resolve anything defined
     * in the registered modules.
     */
    abstract fun initFeatures()

    override fun onCreate() {
        super.onCreate()

        // permitAll lifts every thread-policy check, so disk and network access on this thread is
        // not flagged during startup or afterwards.
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder().permitAll().build()
        )

        // Set before Koin starts, so code run while modules load, during the eager lookups or in
        // initFeatures can reach the application through the static field.
        instance = this
        PluginHooks.hook = HookHandler(2)
        ProviderRegistry.provider = DefaultProvider

        // registerModules is open, so the final list is whatever the most derived override builds;
        // startKoin receives it with this application as the Android context.
        val modules = ArrayList<Module>()
        registerModules(modules)
        startKoin {
            androidContext(this@NbApplication)
            modules(modules)
        }
        // Order matters here: the eager lookups need the started graph, and initFeatures runs only
        // after them.
        loadKoinModules()
        initFeatures()

        // Registered last, so activity callbacks reach the tracker only once Koin and the features
        // are set up; the tracker is also kept in lifecycleCallbacks.
        val callbacks = ActivityTracker(ScreenListener(1))
        lifecycleCallbacks = callbacks
        registerActivityLifecycleCallbacks(callbacks)
    }

    /**
     * Final, so subclasses cannot change the teardown order of loader checks, stopping Koin,
     * clearing instance and the framework call; Android calls onTerminate only in emulated process
     * environments.
     */
    final override fun onTerminate() {
        // Image loaders are only shut down if they were created
        val nonAuthenticatingPicasso = KoinJavaComponent.inject<Picasso>(Picasso::class.java, NonAuthenticatingPicasso.create())
        // inject returns a Lazy for the given qualifier; shutdown runs only when isInitialized()
        // reports that this Lazy's value has already been resolved, so this check by itself does
        // not build a loader.
        if (nonAuthenticatingPicasso.isInitialized()) {
            nonAuthenticatingPicasso.value.shutdown()
        }
        val authenticatingPicasso = KoinJavaComponent.inject<Picasso>(Picasso::class.java, AuthenticatingPicasso.create())
        if (authenticatingPicasso.isInitialized()) {
            authenticatingPicasso.value.shutdown()
        }
        val nonAuthenticatingCoil = KoinJavaComponent.inject<ImageLoader>(ImageLoader::class.java, NonAuthenticatingCoil.create())
        if (nonAuthenticatingCoil.isInitialized()) {
            nonAuthenticatingCoil.value.shutdown()
        }
        // Stopped only after the loader lookups, because those go through the global Koin context;
        // instance is cleared afterwards, so the static field is null once teardown is done.
        stopKoin()
        instance = null
        super.onTerminate()
    }

    companion object {
        @JvmField
        @Volatile
        var instance: NbApplication? = null
    }
}
