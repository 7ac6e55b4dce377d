/*
 * Message entry bar: an autocomplete input, an add-attachment button, a send button and a list of
 * draft attachments, all reporting to one ComposerListener. Typing events reach the owner through
 * updateTypingState. Two CountDownTimers drive it: a 300 ms debounce that sends the latest text,
 * and a 10 s typing timer that reports the start and end of typing. Suggestions come from an
 * AutoCompleteAdapter that is created or refilled on demand. The send button is enabled when there
 * is non-blank text or at least one attachment. Timers are cancelled on detach, so no callback
 * reaches the listener after that.
 */
package nb.features.assistant_common.messages.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import click.onClick
import com.cydalia.ncc.NccSeparator
import com.cydalia.ncc.R as NccR
import composerbinding.MessageComposerBinding
import app.ui.input.AutoCompleteTextWatcher
import app.messages2.Message2
import nb.features.assistant_common.R
import app.autocomplete.AutoCompleteAdapter
import androidx.viewbinding.ViewBindings
internal class MessageComposer(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr, 0) {

    /**
     * Built by hand in init; if any required child view is missing, construction throws
     * NullPointerException naming it.
     */
    internal val binding: MessageComposerBinding

    @JvmField
    var listener: ComposerListener? = null
    /**
     * Non-null while a typing session is in progress; being null is how a new session is detected.
     */
    private var typingTimer: CountDownTimer? = null
    /**
     * Pending debounce for the latest text; it sets itself back to null when it fires.
     */
    private var debounceTimer: CountDownTimer? = null
    internal val counterFormatter = CharacterCounterFormatter()
    @JvmField
    internal var pendingFlag = false
    private var hasAttachments = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    interface ComposerListener {
        fun onTextChanged(text: CharSequence)
        fun onFilterResults(countFilters: Int, countResults: Int)
        fun onSuggestionSelected(suggestion: CharSequence)
        fun onAttachmentSelected(attachment: Message2.Attachment)
        fun onOptionClicked(option: Message2.Option)
        fun onTypingStateChanged(isTyping: Boolean)
        fun onAddAttachment()
        fun onSend()
    }

    /**
     * Gives empty defaults for every callback except onSend, which subclasses must still
     * implement.
     */
    abstract class ComposerListenerAdapter : ComposerListener {
        override fun onTextChanged(text: CharSequence) {}
        override fun onFilterResults(countFilters: Int, countResults: Int) {}
        override fun onSuggestionSelected(suggestion: CharSequence) {}
        override fun onAttachmentSelected(attachment: Message2.Attachment) {}
        override fun onOptionClicked(option: Message2.Option) {}
        override fun onTypingStateChanged(isTyping: Boolean) {}
        override fun onAddAttachment() {}
    }

    init {
        // Inflated without attaching and then added, so the layout's root LinearLayout sits as a
        // child inside this composer.
        val view = LayoutInflater.from(context).inflate(R.layout.message_composer, this, false)
        addView(view)
        binding = run {
            var missingId = R.id.add_attachment
            val addAttachment = ViewBindings.findChildViewById<Button>(view, missingId)
            if (addAttachment != null) {
                missingId = R.id.anchor_view
                val anchorView = ViewBindings.findChildViewById<View>(view, missingId)
                if (anchorView != null) {
                    missingId = R.id.char_counter_label
                    val charCounterLabel = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (charCounterLabel != null) {
                        val root = view as LinearLayout
                        missingId = R.id.message_input
                        val messageInput = ViewBindings.findChildViewById<AutoCompleteMessageInputView>(view, missingId)
                        if (messageInput != null) {
                            missingId = R.id.new_message_attachment_container
                            val attachmentContainer = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
                            if (attachmentContainer != null) {
                                missingId = R.id.send_button
                                val sendButton = ViewBindings.findChildViewById<Button>(view, missingId)
                                if (sendButton != null) {
                                    return@run MessageComposerBinding(
                                        root,
                                        addAttachment,
                                        anchorView,
                                        charCounterLabel,
                                        messageInput,
                                        attachmentContainer,
                                        sendButton
                                    )
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        binding.messageInput.addTextChangedListener(AutoCompleteTextWatcher(binding, this, context))
        binding.messageInput.setOnFocusChangeListener { _, hasFocus ->
            (parent as? View)?.isSelected = hasFocus
        }
        // Forwards the input's running filter and result counts to the composer's listener.
        binding.messageInput.setSuggestionsListener(object : AutoCompleteMessageInputView.SuggestionsListener {
            override fun onFilterComplete(filterCount: Int, totalResultCount: Int) {
                listener?.onFilterResults(filterCount, totalResultCount)
            }
        })
        binding.addAttachment.onClick { listener?.onAddAttachment() }
        binding.sendButton.onClick { listener?.onSend() }
    }

    fun setListener(listener: ComposerListener?) {
        this.listener = listener
    }

    fun setText(body: String) {
        binding.messageInput.setText(body)
        // The cursor is placed at the end of the new text.
        binding.messageInput.setSelection(binding.messageInput.text.length)
    }

    fun getText(): String = binding.messageInput.text.toString()

    fun setSuggestions(items: List<String>) {
        val autoCompleteTextView = binding.messageInput
        // An existing AutoCompleteAdapter is reused by replacing its recentItems; otherwise a new
        // one starts empty and is filled the same way. Either way the dropdown is refreshed for
        // the current text.
        val adapter = autoCompleteTextView.adapter as? AutoCompleteAdapter
        if (adapter != null) {
            adapter.recentItems.apply {
                clear()
                addAll(items)
            }

            autoCompleteTextView.refreshSuggestions()
        } else {
            AutoCompleteAdapter(autoCompleteTextView.context, emptyList()).also { newAdapter ->
                autoCompleteTextView.setAdapter(newAdapter)
                newAdapter.recentItems.apply {
                    clear()
                    addAll(items)
                }
                autoCompleteTextView.refreshSuggestions()
            }
        }

        // The listener hears of the chosen suggestion only after the text and cursor are updated.
        autoCompleteTextView.setOnItemClickListener { parent, _, position, _ ->
            val item = parent.getItemAtPosition(position) as CharSequence

            autoCompleteTextView.setText(item)
            autoCompleteTextView.isReplacingText = true
            autoCompleteTextView.setSelection(item.length)
            listener?.onSuggestionSelected(item)
        }
    }

    fun setupSuggestions(items: List<String>) {
        val autoCompleteTextView = binding.messageInput
        autoCompleteTextView.setAdapter(
            AutoCompleteAdapter(
                autoCompleteTextView.context,
                items
            )
        )
        // Unlike setSuggestions, this click handler only reports the choice and does not change
        // the text itself.
        autoCompleteTextView.setOnItemClickListener { parent, _, position, _ ->
            val item = parent.getItemAtPosition(position) as CharSequence
            listener?.onSuggestionSelected(item)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // Disabling ends any typing session and clears the text first, so updateSendEnabled then
        // sees empty input.
        if (!enabled) {
            updateTypingState(null, false)
            binding.messageInput.setText(null)
        }
        super.setEnabled(enabled)
        binding.messageInput.isEnabled = enabled
        updateSendEnabled()
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops pending onFinish callbacks from calling the listener after the view has
        // left the window.
        typingTimer?.cancel()
        debounceTimer?.cancel()
        typingTimer = null
        debounceTimer = null
        super.onDetachedFromWindow()
    }

    fun setAttachmentList(attachments: List<Message2.Attachment>?) {
        // The list is rebuilt from scratch. A null or empty list leaves hasAttachments false, so
        // send then depends on the text alone.
        binding.newMessageAttachmentContainer.removeAllViews()
        hasAttachments = false
        attachments?.forEach { attachment ->
            setAttachment(attachment)
            hasAttachments = true
        }
        updateSendEnabled()
    }

    private fun setAttachment(attachment: Message2.Attachment?) {
        binding.apply {
            // Each attachment adds a row and a separator, and hides the add button. A null
            // attachment instead hides the container and shows the add button again.
            if (attachment != null) {
                newMessageAttachmentContainer.isVisible = true
                addAttachment.isVisible = false
                val createView = MessageDraftAttachment(context)
                createView.initView(context)
                createView.attachmentName.text = attachment.displayName
                createView.attachmentIcon.setImageResource(attachment.iconRes)
                // Tapping a row reports the attachment it was built for.
                createView.setOnClickListener {
                    listener?.onAttachmentSelected(attachment)
                }
                newMessageAttachmentContainer.addView(createView)
                newMessageAttachmentContainer.addView(NccSeparator(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).also { lp ->
                        lp.setMargins(
                            resources.getDimension(NccR.dimen.ncc_margin_large).toInt(),
                            0,
                            resources.getDimension(NccR.dimen.ncc_margin_large).toInt(),
                            0
                        )
                    }
                })
            } else {
                newMessageAttachmentContainer.isVisible = false
                addAttachment.isVisible = true
            }
        }
    }

    fun setAttachmentButtonVisibility(visible: Boolean) {
        binding.addAttachment.isVisible = visible
    }

    fun updateTypingState(text: CharSequence?, isTyping: Boolean) {
        // Both timers are restarted on every call, so only the last call within a window has
        // effect.
        typingTimer?.cancel()
        debounceTimer?.cancel()

        // Debounce: text typed at 0 ms and again at 200 ms is reported once, with the later text,
        // at 500 ms.
        debounceTimer = if (text != null) {
            object : ComposerTimer(300, 300) {
                override fun onFinish() {
                    listener?.onTextChanged(text)
                    debounceTimer = null
                }
            }.start()
        } else {
            null
        }

        typingTimer = if (isTyping) {
            // Only the first call of a session reports typing=true. Later calls restart the same
            // 10 s timer, so typing=false is reported after 10 s without a call.
            if (typingTimer == null) {
                listener?.onTypingStateChanged(true)
                typingTimer = object : ComposerTimer(10000, 10000) {
                    override fun onFinish() {
                        listener?.onTypingStateChanged(false)
                        typingTimer = null
                    }
                }
            }
            // start returns the timer itself, so typingTimer stays set while it runs.
            typingTimer?.start()
        } else {
            // When typing stops, pending non-empty text is sent at once, not after 300 ms. The
            // timer is then cancelled so it does not send the text again.
            debounceTimer?.let {
                if (!text.isNullOrEmpty()) {
                    it.onFinish() // just make sure we always send text, we either have it or null
                }
                it.cancel()
            }
            debounceTimer = null
            // typing=false is reported only if a session was in progress.
            if (typingTimer != null) {
                listener?.onTypingStateChanged(false)
            }
            null
        }
    }

    internal fun updateSendEnabled() {
        binding.apply {
            // Whitespace-only text such as "   " does not enable send on its own.
            sendButton.isEnabled =
                messageInput.text.toString().isNotBlank() || hasAttachments
        }
    }

    /**
     * Interval equals duration in both uses, so subclasses need only implement onFinish.
     */
    abstract class ComposerTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {}
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
