package nb.features.assistant_common.messages.view

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.messages2.Message2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job N2: the message composer counts characters, sends text or attachments only, and reports typing and text. */
@RunWith(RobolectricTestRunner::class)
class MessageComposerTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
    private val composer = MessageComposer(activity, null).also { activity.setContentView(it) }
    private val heard = mutableListOf<String>()

    init {
        composer.setListener(object : MessageComposer.ComposerListenerAdapter() {
            override fun onTextChanged(text: CharSequence) { heard += "text:$text" }
            override fun onTypingStateChanged(isTyping: Boolean) { heard += "typing:$isTyping" }
            override fun onAddAttachment() { heard += "attach" }
            override fun onSend() { heard += "send" }
        })
    }

    @Test
    fun typedTextIsCountedDebouncedAndSent() {
        composer.setText("Hello bank")
        assertEquals("10/110", composer.binding.charCounterLabel.text.toString())
        assertTrue(composer.binding.sendButton.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        composer.binding.sendButton.performClick()
        assertEquals(listOf("typing:true", "text:Hello bank", "send"), heard)

        composer.isEnabled = false
        assertEquals("", composer.getText())
        assertFalse(composer.binding.sendButton.isEnabled)
        assertEquals("typing:false", heard.last())
    }

    @Test
    fun anAttachmentAloneAllowsSending() {
        composer.binding.addAttachment.performClick()
        composer.setText("   ")
        assertFalse(composer.binding.sendButton.isEnabled)
        composer.setAttachmentList(listOf(Message2.Attachment("scan.pdf", "application/pdf")))
        assertTrue(composer.binding.sendButton.isEnabled)
        assertEquals(View.GONE, composer.binding.addAttachment.visibility)
        assertEquals(2, composer.binding.newMessageAttachmentContainer.childCount)
        assertEquals("attach", heard.first())
    }
}
