/*
 * Hosts the text chat screen, either reusing the TextChatFragment the fragment manager restored or
 * creating one with the launch extras as its arguments. Later intents delivered to the running
 * activity are handled by that same fragment. Those intents can carry a notification inline reply
 * under "KEY_TEXT_REPLY", which is sent, and a disconnect request, which exits the chat. The chat
 * service is refreshed on every new intent.
 */
package nb.features.textchat

import android.app.RemoteInput
import android.content.Intent
import android.os.Bundle
import app.chat3.TextChatFragment
import app.chat.ChatResultHandler
import androidx.activity.result.contract.ActivityResultContracts
import faq.model.common.uitoolkit.AppDeepLink
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragmentAndCommit
import faq.model.common.uitoolkit.findFragment
import app.chat.meeting.TextChatPresenter
import app.ui.util.EventUtils

@AppDeepLink("/textchat", "/textchat/{welcomeMessage}/{queueMessage}")
class TextChatActivity : NbUiToolkitActivity() {

    lateinit var fragment: TextChatFragment
    /**
     * Registered as a field initializer so that registration happens before the activity is
     * started, as the activity result API requires.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChatResultHandler(0, this))

    override fun supportsShakeLogout(): Boolean = false
    override fun supportsMinimizedLabel(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isDeepLink = intent.getBooleanExtra("is_deep_link_flag", false)

        // This runs before the fragment is created, so the added "triggeredByPushNotification"
        // flag is already in the extras handed to a new fragment.
        if (isDeepLink) {
            intent.putExtra("triggeredByPushNotification",true)
            EventUtils.sendActivityEvent(this, "/assistant/text-chat/external_launch")
        }

        setContentView(R.layout.online_meeting_activity)
        // The fragment must be assigned here because onNewIntent uses it without a check.
        fragment = supportFragmentManager.findFragment(TextChatFragment::class.java)
                ?:
                TextChatFragment().apply {
                    arguments = intent.extras
                    supportFragmentManager.addFragmentAndCommit(this)
                }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        fragment.apply {
            // A missing reply is neither set nor sent.
            val message = RemoteInput.getResultsFromIntent(intent)?.getCharSequence("KEY_TEXT_REPLY")?.toString()
            if (message != null) {
                requireBinding().messageComposer.setText(message)
                (presenter as TextChatPresenter).sendMessage(message)
            }
            (presenter as TextChatPresenter).chatService.refresh()

            if (intent.getBooleanExtra("showChatDisconnectDialog", false)) {
                exitChat()
            }
        }
    }

}
