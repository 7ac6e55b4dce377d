package com.cydalia.nb

import android.content.ComponentName
import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import app.common.features.FeatureFlags
import nb.common.config.FeatureFlag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import startup.StartupTask
import testsupport.ProgramHost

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
    fun `the process start builds the Koin graph, takes off push and sets the watchlist widget by its flag`() {
        val app = RuntimeEnvironment.getApplication() as NbApplicationNdhmfi
        // onCreate started Koin with the program's modules and resolved the eager start-up services.
        assertNotNull(GlobalContext.get().getOrNull<StartupTask>())
        assertNotNull(com.urbanairship.UAirship.shared().pushManager.notificationProvider)
        val expected = if (GlobalContext.get().get<FeatureFlags>().isEnabled(FeatureFlag.WIDGET_SAVINGS_WATCHLIST))
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        val widget = ComponentName(app, "nb.features.platformwidget.savings.watchlistwidget.WatchlistAppWidgetProvider")
        assertEquals(expected, app.packageManager.getComponentEnabledSetting(widget))
        ProgramHost.rethrowUncaught()
    }
}
