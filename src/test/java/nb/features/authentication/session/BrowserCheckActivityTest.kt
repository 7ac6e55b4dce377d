package nb.features.authentication.session

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.UserActivityEvent
import nb.common.config.configModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import storage.storageModule

/** Job B4: the session-timeout warning stays up until it is confirmed, which counts as user activity and closes it. */
@RunWith(RobolectricTestRunner::class)
class BrowserCheckActivityTest {

    private val activity = mutableListOf<UserActivityEvent>()

    @Subscribe
    fun onUserActivity(event: UserActivityEvent) {
        activity += event
    }

    @Before
    fun startKoinAsTheApp() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(storageModule, configModule)
        }
        RxBus.register(this)
    }

    @After
    fun stop() {
        RxBus.unregister(this)
        stopKoin()
    }

    @Test
    fun warningIsConfirmedOnlyByItsButton() {
        val controller = Robolectric.buildActivity(BrowserCheckActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)

        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(controller.get().isFinishing)
        assertEquals(1, activity.size)
    }
}
