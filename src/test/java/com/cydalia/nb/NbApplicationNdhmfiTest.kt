package com.cydalia.nb

import android.content.ComponentName
import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import app.common.features.FeatureFlags
import nb.common.config.FeatureFlag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.ProgramHost

/**
 * The process start builds the program's Koin graph, takes Airship push off the ground with the app's notification
 * provider and push held back until the user consents, and enables the watchlist widget by its flag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = NbApplicationNdhmfi::class)
class NbApplicationNdhmfiTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun prepare() = ProgramHost.prepare()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun `the process start takes off push until consent and enables the watchlist widget`() {
        val app = RuntimeEnvironment.getApplication() as NbApplicationNdhmfi
        val flags = GlobalContext.get().get<FeatureFlags>()
        val airship = com.urbanairship.UAirship.shared()
        assertTrue(airship.pushManager.notificationProvider is push.AppNotificationProvider)
        // The Finnish app asks for the push consent (onboarding): until then Airship runs with no feature enabled.
        assertTrue(flags.isEnabled(FeatureFlag.PUSH_NOTIFICATION_CONSENT))
        assertEquals(com.urbanairship.PrivacyManager.FEATURE_NONE, airship.privacyManager.enabledFeatures)
        assertTrue(flags.isEnabled(FeatureFlag.WIDGET_SAVINGS_WATCHLIST))
        val widget = ComponentName(app, "nb.features.platformwidget.savings.watchlistwidget.WatchlistAppWidgetProvider")
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(widget))
        ProgramHost.rethrowUncaught()
    }
}
