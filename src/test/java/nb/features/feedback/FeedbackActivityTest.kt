package nb.features.feedback

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import app.di7.FeedbackFragment
import app.feedback.FeedbackLauncher
import app.model.FeedbackForm
import app.model.Question
import app.session2.NetworkUtils
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.feedback.view.FeedbackPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import testsupport.signIn

/** A yes and an NPS score of 8 on the feedback pages are sent to the bank as one survey when the user presses Send. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun yesAndNpsScoreAreSentAsSurvey() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)

        // The form the chat asks after a conversation (app.utils.createFeedbackSurvey): yes or no, then the NPS score.
        val form = FeedbackForm("Chat_feedback", 4, listOf(
            Question("TextChat_Feedback_Question1", type = Question.Type.QUICK_RATE),
            Question("G_Feedback_Rating2", Question.Type.NPS, false)))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FeedbackLauncher.launch(host, form)
        val controller = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        // The device is online (the screen asks its own context's connectivity service).
        val connectivity = controller.get().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val pager = controller.get().findViewById<FeedbackPager>(R.id.pager)
        fun page(i: Int): View = pager.findViewWithTag(i)

        // "Yes" moves on to the score by itself.
        page(0).findViewById<View>(R.id.button_yes).performClick()
        idle()
        assertEquals(1, pager.currentItem)
        page(1).findViewById<NpsRatingBar>(R.id.nps_rating).rating = 8
        assertTrue(NetworkUtils.isConnected(controller.get()))
        // The send button's own button (NccButton hands its click listener to it).
        val send = page(1).findViewById<ViewGroup>(R.id.button_next_send)
        (0 until send.childCount).map { send.getChildAt(it) }.filterIsInstance<Button>().single().performClick()
        assertEquals(102, shadowOf(controller.get()).resultCode)

        val surveys = BankApiServer.state.records(user.customerId, "feedback-surveys")
        val deadline = System.currentTimeMillis() + 10_000
        while (surveys.isEmpty() && System.currentTimeMillis() < deadline) { Thread.sleep(10); idle() }
        val answers = controller.get().supportFragmentManager.fragments.filterIsInstance<FeedbackFragment>()
            .flatMap { f -> f.feedbackForm.questions.map { it?.answer?.getValue() } }
        assertTrue("no survey received; the form's answers: $answers", surveys.isNotEmpty())
        val survey = surveys.values.single()
        assertEquals("Chat_feedback_4", survey.get("id").asString)
        assertEquals(listOf("1", "8"), survey.getAsJsonObject("response").getAsJsonArray("answers").map { it.asJsonObject.get("value").asString })
        assertTrue(controller.get().isFinishing)
    }
}
