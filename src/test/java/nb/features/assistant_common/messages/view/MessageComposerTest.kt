package nb.features.assistant_common.messages.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bankapi.BankApiServer
import bankapi.Message
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.messages.view.CommunicationHistoryActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
import testsupport.signIn
import java.time.Duration
import java.time.LocalDate

/** In a conversation opened from the message history, the composer sends the typed message to the bank. */
@RunWith(RobolectricTestRunner::class)
class MessageComposerTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun <T : Any> waitFor(what: String, root: View, found: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            found()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("$what not shown in ${views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text }}")
    }

    @Test
    fun typedMessageIsSentToTheBank() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val state = BankApiServer.state
        val thread = state.createThread(user.customer, "Card question", "Cards")
        thread.messages += Message(state.nextId("MSG"), thread.id, "My card was swallowed.", true, LocalDate.now().minusDays(1).atStartOfDay().toString() + ":00Z", "sent")
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)

        val activity = Robolectric.buildActivity(CommunicationHistoryActivity::class.java).setup().get()
        val root = activity.window.decorView
        var row: View = waitFor("the thread", root) { views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == "My card was swallowed." } }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        val composer = waitFor("the composer", root) { views(root).filterIsInstance<MessageComposer>().firstOrNull { it.isShown && it.isEnabled } }
        composer.setText("Thank you, it came back.")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        waitFor("the send button enabled", root) { composer.binding.sendButton.takeIf { it.isEnabled } }.performClick()
        waitFor("the sent message at the bank", root) { thread.messages.firstOrNull { it.body == "Thank you, it came back." } }
        assertEquals(2, thread.messages.size)
    }
}
