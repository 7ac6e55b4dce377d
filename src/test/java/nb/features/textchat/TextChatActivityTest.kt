package nb.features.textchat

import android.app.NotificationManager
import android.content.ComponentName
import adapter2.TextChatAdapter
import android.os.Looper
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.gson.JsonParser
import org.junit.After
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
import textchat.items.AgentMessageItem
import textchat.items.SelfMessageItem
import testsupport.signIn
import java.time.Duration

/**
 * The text chat opens a chat with the bank and shows the adviser's message, a message the user types and sends
 * reaches that chat, the adviser's next message is pushed as a notification while the chat screen is left, and the chat
 * resumed after the app starts again shows the user's earlier message.
 */
@RunWith(RobolectricTestRunner::class)
class TextChatActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError(what)
            idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun sentMessageReachesTheBanksChat() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        // The chat service as Android runs it: bound by the screen, then created and started with the screen's intent.
        val service = Robolectric.buildService(TextChatBackgroundService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, TextChatBackgroundService::class.java), service.get().onBind(null))

        val screen = Robolectric.buildActivity(TextChatActivity::class.java).setup()
        val activity = screen.get()
        idle()
        val started = shadowOf(app).nextStartedService
        assertTrue("the chat screen started no chat service", started != null)
        service.create().withIntent(started).startCommand(0, 1)
        val chats = BankApiServer.state.records(user.customerId, "chats")
        waitUntil("no chat opened at the bank") { chats.isNotEmpty() }

        // The adviser's greeting (the chat's first message at the bank) is fetched by the service and shown in the chat.
        val shown = (activity.fragment.requireBinding().recyclerView.adapter as TextChatAdapter).items
        waitUntil("the adviser's greeting is not shown: $shown") {
            shown.any { it is AgentMessageItem && it.message == "Hello, how can I help you?" }
        }
        val composer = activity.fragment.requireBinding().messageComposer
        waitUntil("the chat input stays disabled") { composer.isEnabled }
        composer.setText("I lost my card")
        idle()
        composer.binding.sendButton.performClick()
        // The replacement answers under a lock on its state, so the test reads the chat under it too.
        waitUntil("the bank's chat did not get the message") {
            synchronized(BankApiServer.state) {
                chats.values.single().getAsJsonArray("messages").any { it.asJsonObject.get("message")?.asString == "I lost my card" }
            }
        }
        // The message shows in the chat's list once the bank took it.
        val list = activity.fragment.requireBinding().recyclerView
        waitUntil("the sent message is not shown: $shown") {
            val i = shown.indexOfFirst { it is SelfMessageItem && it.message.text() == "I lost my card" && it.message.isSent }
            i >= 0 && (list.findViewHolderForAdapterPosition(i)?.itemView?.height ?: 0) > 0
        }
        // The user leaves the chat screen; the adviser's next message is pushed as a new-message notification.
        screen.pause().stop()
        synchronized(BankApiServer.state) {
            val messages = chats.values.single().getAsJsonArray("messages")
            messages.add(JsonParser.parseString(
                """{"sender": {"type": "agent", "name": "Anna"}, "position": ${messages.size()}, "event": "message", "message": "Your card is blocked."}"""))
        }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil("no new-message notification") { notifications.getNotification(3) != null }
        service.destroy()
        screen.destroy()
        // The app starts again with the chat still open at the bank: the resumed chat shows the user's earlier message once.
        val again = Robolectric.buildService(TextChatBackgroundService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, TextChatBackgroundService::class.java), again.get().onBind(null))
        val reopened = Robolectric.buildActivity(TextChatActivity::class.java).setup().get()
        idle()
        again.create().withIntent(shadowOf(app).nextStartedService).startCommand(0, 1)
        val history = (reopened.fragment.requireBinding().recyclerView.adapter as TextChatAdapter).items
        waitUntil("the resumed chat does not show the user's earlier message: $history") {
            history.any { it is AgentMessageItem && it.message == "Your card is blocked." } &&
                history.count { it is SelfMessageItem && it.message.text() == "I lost my card" } == 1
        }
        again.destroy()
    }
}
