/*
 * Hosts the messages screen: it adds the conversation list fragment on first creation and keeps
 * four flags across recreation through the saved-state bundle. Back presses are handled in layers.
 * A chat-bot launch finishes the activity at once. Otherwise, when no back callback is registered,
 * the code checks the conversation and current fragments first. On every resume, the draft,
 * attachment and sent flags are pushed into the conversation fragment's presenter, so that screen
 * sees the values restored after recreation.
 */
package nb.features.messages.view

import android.content.Intent
import android.os.Bundle
import app.filters.ConversationFragment
import app.fragment.BaseMvpFragment
import faq.model.common.uitoolkit.AppDeepLink
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R
import presenters.ScreenHost

/**
 * Provides list of communication history
 */
@AppDeepLink("/message")
@Suppress("DEPRECATION")
class CommunicationHistoryActivity : NbUiToolkitActivity() {

    /**
     * The first three flags are filled here only from the saved state in onCreate, and are then
     * copied into the conversation presenter in onResume.
     */
    var draftChanged = false
    var attachmentUpdated = false
    var messageSent = false
    /**
     * Set from the saved state or the launching intent in onCreate, updated by onNewIntent, and
     * read first in onBackPressed.
     */
    var startedFromChatBot = false


    /**
     * The chat-bot case wins over everything else, so a chat-bot launch always closes the whole
     * activity rather than stepping back through fragments.
     */
    override fun onBackPressed() {
        if (startedFromChatBot) {
            finish()
            return
        }

        // A registered, enabled callback, such as the one the type filter screen adds, skips this
        // block. super.onBackPressed then hands the press to that callback.
        if (!onBackPressedDispatcher.hasEnabledCallbacks()) {
            val conversationFragment = FragmentTransactions.findFragment<ConversationFragment>(
                    supportFragmentManager, ConversationFragment::class.java
            )
            if (conversationFragment != null && conversationFragment.isAdded) {
                val arguments = conversationFragment.arguments
                // Only a conversation fragment opened with "new_conversation" true in its
                // arguments gets handleBackNavigation. Execution then continues to the
                // current-fragment check below.
                if (arguments != null && arguments.getBoolean("new_conversation")) {
                    handleBackNavigation()
                }
            }

            val current = supportFragmentManager.findFragmentById(FragmentTransactions.navigationContentFrameId)

            // For a BaseMvpFragment the method always returns here, so the final super call is
            // reached only for other fragment types or an empty frame.
            if (current != null && current.isAdded && current is BaseMvpFragment<*, *>) {
                // The fragment may consume the back press itself
                if (!current.hasHeader()) {
                    super.onBackPressed()
                }
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nb_uitoolkit_main_navigation_activity)

        viewModel.setUp()
        // Read from the saved state on recreation, otherwise from the launching intent.
        startedFromChatBot = if (savedInstanceState != null && savedInstanceState.containsKey("EXTRA_STARTED_FROM_CHAT_BOT")) {
            savedInstanceState.getBoolean("EXTRA_STARTED_FROM_CHAT_BOT")
        } else {
            intent.getBooleanExtra("EXTRA_STARTED_FROM_CHAT_BOT", false)
        }

        // On recreation the fragment manager restores the list fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            val fragmentConversationList = CommunicationHistoryFragment()
            // The list fragment reads its chat-bot, adviser and preselected-topic flags from these
            // arguments.
            fragmentConversationList.arguments = intent.extras

            FragmentTransactions.addFragmentAndCommit(
                    supportFragmentManager, fragmentConversationList
            )
        } else {
            // Each containsKey check leaves the flag at its false default when the bundle lacks
            // the key.
            if (savedInstanceState.containsKey("EXTRA_DRAFT_CHANGED")) {
                draftChanged = savedInstanceState.getBoolean("EXTRA_DRAFT_CHANGED")
            }
            if (savedInstanceState.containsKey("EXTRA_ATTACHMENT_UPDATED")) {
                attachmentUpdated = savedInstanceState.getBoolean("EXTRA_ATTACHMENT_UPDATED")
            }
            if (savedInstanceState.containsKey("EXTRA_IS_MESSAGE_SENT")) {
                messageSent = savedInstanceState.getBoolean("EXTRA_IS_MESSAGE_SENT")
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the field changes here. The list fragment's arguments keep the value from the first
        // launch.
        startedFromChatBot = intent.getBooleanExtra("EXTRA_STARTED_FROM_CHAT_BOT", false)
        val fragment = FragmentTransactions.findFragment<CommunicationHistoryFragment>(
            supportFragmentManager, CommunicationHistoryFragment::class.java
        )

        // In a release variant clearSearch replaces the list with the topic list. In a debug
        // variant it shows a not-supported dialog instead.
        if (startedFromChatBot && fragment != null && fragment.isAdded) {
            fragment.clearSearch()
        }
    }

    override fun onResume() {
        super.onResume()

        // The cast assumes the conversation presenter implements ScreenHost. With no conversation
        // fragment present, nothing is copied.
        val conversationFragment = FragmentTransactions.findFragment<ConversationFragment>(
                supportFragmentManager, ConversationFragment::class.java
        )
        if (conversationFragment != null) {
            (conversationFragment.presenter as ScreenHost).apply {
                this.draftChanged = this@CommunicationHistoryActivity.draftChanged
                this.attachmentUpdated = this@CommunicationHistoryActivity.attachmentUpdated
                this.messageSent = this@CommunicationHistoryActivity.messageSent
            }
        }
    }

    /**
     * The flags are restored in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putBoolean("EXTRA_DRAFT_CHANGED", draftChanged)
            putBoolean("EXTRA_ATTACHMENT_UPDATED", attachmentUpdated)
            putBoolean("EXTRA_IS_MESSAGE_SENT", messageSent)
            // This flag is saved as well because onCreate prefers the saved value over the intent.
            // A value changed by onNewIntent therefore survives recreation instead of falling back
            // to the original launch extra.
            putBoolean("EXTRA_STARTED_FROM_CHAT_BOT", startedFromChatBot)
        }
    }

}
