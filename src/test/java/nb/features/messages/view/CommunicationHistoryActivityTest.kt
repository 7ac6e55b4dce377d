package nb.features.messages.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bankapi.BankApiServer
import bankapi.Message
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import org.junit.After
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
import java.time.LocalDate

/** The communication history lists the customer's message threads from the bank, each under its topic with its last message. */
@RunWith(RobolectricTestRunner::class)
class CommunicationHistoryActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits until [text] is shown under [root] and returns its view. */
    private fun waitFor(root: View, text: String): TextView {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            texts(root).firstOrNull { it.text.toString() == text && it.isShown }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("\"$text\" not shown in ${texts(root).filter { it.isShown }.map { it.text }}")
    }

    @Test
    fun historyListsTheThreadsFromTheBank() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val state = BankApiServer.state
        val cards = state.createThread(user.customer, "Card question", "Cards")
        cards.messages += Message(state.nextId("MSG"), cards.id, "My card was swallowed.", true, LocalDate.now().minusDays(1).atStartOfDay().toString() + ":00Z", "sent")
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)

        val activity = Robolectric.buildActivity(CommunicationHistoryActivity::class.java).setup().get()
        val root = activity.window.decorView
        // Each thread is listed under its topic, with its last message below.
        waitFor(root, "general")
        waitFor(root, "Cards")
        waitFor(root, "My card was swallowed.")
    }
}
