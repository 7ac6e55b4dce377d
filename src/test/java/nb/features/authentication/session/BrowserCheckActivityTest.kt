package nb.features.authentication.session

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.SessionPollEvent
import app.events.UserActivityEvent
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.ProgramHost

/**
 * The session's poll brings up the web session's timeout check while time is left; the warning stays up until
 * it is confirmed, which counts as user activity, closes it and opens no other.
 */
@RunWith(RobolectricTestRunner::class)
class BrowserCheckActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val activity = mutableListOf<UserActivityEvent>()

    @Subscribe
    fun onUserActivity(event: UserActivityEvent) {
        activity += event
    }

    @Before
    fun signInOnTheProgram() {
        ProgramHost.prepare()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(TestUser.create().customerId)
        RxBus.register(this)
    }

    @After
    fun stop() {
        RxBus.unregister(this)
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun pollOpensTheWarningAndItsConfirmationClosesIt() {
        while (shadowOf(app).nextStartedActivity != null) Unit // what the sign-in started
        // What the session's poll (app.browser.custom.SessionPollLambda) posts every four minutes.
        RxBus.post(SessionPollEvent())
        ShadowLooper.idleMainLooper()
        val check = shadowOf(app).nextStartedActivity
        assertEquals(BrowserCheckActivity::class.java.name, check?.component?.className)

        val controller = Robolectric.buildActivity(BrowserCheckActivity::class.java, check).setup()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(controller.get().isFinishing)
        assertEquals(1, activity.size)
        assertNull(shadowOf(app).nextStartedActivity)
        ProgramHost.rethrowUncaught()
    }
}
