/*
 * Reacts to each edit of the message input by refreshing the character counter, typing state and
 * send button, then reporting user interaction to the activity. The context must be an Activity,
 * or the cast throws.
 */
package app.ui.input

import android.app.Activity
import android.content.Context
import app.ui6.SimpleTextWatcher
import composerbinding.MessageComposerBinding
import nb.features.assistant_common.messages.view.MessageComposer

internal class AutoCompleteTextWatcher(
		private val binding: MessageComposerBinding,
		private val composer: MessageComposer,
		private val context: Context
) : SimpleTextWatcher() {
	override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
		// The counter formats the current length against a fixed limit of 110.
		binding.charCounterLabel.text = composer.counterFormatter.format(text.length, 110)
		val hasText = text.isNotEmpty()
		// This is null while the input is completing or replacing text, and hasText still reflects
		// the real content.
		val newText = text.takeIf { (!binding.messageInput.isPerformingCompletion() && !binding.messageInput.isReplacingText) }
		composer.updateTypingState(newText, hasText)
		composer.updateSendEnabled()
		(context as Activity).onUserInteraction()
	}
}
