package app.meeting.ui

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.model.FeedbackForm
import app.model2.Attachment
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import meetings.contract.CardActionHandler
import nb.features.feedback.FeedbackActivity
import nb.features.onlinemeeting.OnlineMeetingActivity
import nb.features.onlinemeeting.OnlineMeetingBackgroundService
import nb.features.onlinemeeting.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.signIn
import java.time.Duration
import java.time.LocalDateTime

/**
 * The online meeting booked at the bank is joined from its id (the customer's name at the meeting's video
 * node), the screen shows the running meeting, a chat message sent in the meeting reaches the meeting, and leaving
 * the meeting ends it and opens its feedback form.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineMeetingFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun waitUntil(what: () -> String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError(what())
            idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun joinsTheBookedMeetingAndChatsInIt() {
        val baseUrl = BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        // An online meeting booked as the booking screen books it (TelraRixPresenter.bookMeeting), starting now.
        GlobalContext.get().get<CardActionHandler>().scheduleMeeting("1", "ADV-1", "", "savings", "+358401234567", "",
            LocalDateTime.now(), true, false).subscribe()
        val meetings = BankApiServer.state.records(user.customerId, "meetings")
        waitUntil({ "the meeting was not booked" }) { meetings.isNotEmpty() }
        val booked = meetings.values.single()
        shadowOf(app).grantPermissions(*OnlineMeetingPermissionsFragment.PERMISSIONS)
        // The meeting service as Android runs it: created, bound by the screen, started with the screen's intent.
        val service = Robolectric.buildService(OnlineMeetingBackgroundService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, OnlineMeetingBackgroundService::class.java), service.get().onBind(null))

        // As the support tab's scheduled meeting opens it (SupportNavigator.openOnlineMeeting): by the meeting's id.
        val intent = Intent(app, OnlineMeetingActivity::class.java).putExtra("EXTRA_MEETING_ID", booked.get("id").asString)
        val activity = Robolectric.buildActivity(OnlineMeetingActivity::class.java, intent).setup().get()
        val others = ArrayList<Intent>()
        var started: Intent? = null
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<OnlineMeetingFragment>().single()
        waitUntil({ "the meeting screen started no meeting service (others: $others; presenter: meeting ${fragment.presenter.meetingId}, conference ${fragment.presenter.conference?.pexipHost}, error shown ${activity.findViewById<View>(R.id.online_meeting_error).isShown})" }) {
            shadowOf(app).nextStartedService?.let { if (it.component?.className == OnlineMeetingBackgroundService::class.java.name) started = it else others += it }
            started != null
        }
        service.withIntent(started).startCommand(0, 1)

        val participants = BankApiServer.state.records("pexip", "participants")
        waitUntil({ "nobody joined the meeting's conference (${service.get().conference?.pexipHost} ${service.get().conference?.conferenceId}, client ${service.get().client?.baseUrl})" }) { participants.isNotEmpty() }
        val joined = participants.values.single()
        assertEquals("meet-" + booked.get("id").asString, joined.get("conference").asString)
        assertEquals("Tess Tester", joined.get("display_name").asString)

        // Connected: the connecting notice goes and the controls (chat included) come on.
        val chatButton = activity.findViewById<View>(R.id.meeting_chat)
        waitUntil({ "the meeting never showed as connected" }) { chatButton.isEnabled }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.meeting_connection).visibility)

        chatButton.performClick()
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.text_chat).visibility)
        activity.findViewById<EditText>(com.cydalia.nb.R.id.message_input).setText("Can we talk about my savings?")
        idle()
        activity.findViewById<View>(com.cydalia.nb.R.id.send_button).performClick()
        val messages = BankApiServer.state.records("pexip", "messages")
        waitUntil({ "no chat message reached the meeting" }) { messages.isNotEmpty() }
        val sent = messages.values.single()
        assertEquals("Can we talk about my savings?", sent.get("payload").asString)
        assertEquals("Tess Tester", sent.get("origin").asString)

        // Leaving: the end button asks to confirm; OK ends the meeting, closes the screen and opens the meeting's feedback form.
        activity.findViewById<View>(R.id.end_meeting).performClick()
        idle()
        val confirm = activity.supportFragmentManager.findFragmentByTag("NbDialog") as DialogFragment
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Attachment.DISCONNECTED, service.get().connectionState)
        assertTrue(activity.isFinishing)
        val feedback = shadowOf(activity).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, feedback?.component?.className)
        val form = feedback.getParcelableExtra<FeedbackForm>("EXTRA_FEEDBACK_FORM")!!
        assertEquals("Scheduled_Meeting_Feedback", form.title)
        assertEquals("meet-" + booked.get("id").asString, form.customData["meetingIdentifier"])
        service.destroy()
    }
}
