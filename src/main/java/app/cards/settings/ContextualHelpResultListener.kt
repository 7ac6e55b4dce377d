package app.cards.settings

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.search.ShowChat
import app.search.ShowChatSecondLanguageNotification
import faq.model.common.uitoolkit.NbDialogFragment
import nb.features.chic.view.ContextualHelpInformationFragment

/**
 * The answer to the help panel's "chat in the second language?" prompt: the chat of [action] is
 * started either way, in the second language when the user said yes.
 */
class ContextualHelpResultListener(
    private val fragment: ContextualHelpInformationFragment,
    private val action: ShowChatSecondLanguageNotification,
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val useSecondLanguage = result.getBoolean(NbDialogFragment.KEY_POSITIVE, false)
        fragment.startChat(ShowChat(action.trackingLabel, useSecondLanguage, null))
    }
}
