/*
 * Dispatches a click to one of two handlers chosen by kind, casting owner and extra to the types
 * that handler needs. A mismatched pair throws ClassCastException when the click happens. Kind 0
 * passes a chat response option to an agent message's onAction callback. Any other kind treats the
 * click as a choice of login method.
 */
package app.chat.ui

import android.view.View
import app.auth.login.SessionPresenter
import app.auth.token.AuthMethod
import app.auth3.AuthMethodManager
import app.ui5.LoginMethodSelectionFragment
import nb.features.textchat.model.ChatResponseOption
import textchat.items.AgentMessageItem

class ActionClickListener(
    val kind: Int,
    val owner: Any?,
    val extra: Any?,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val item = owner as AgentMessageItem
                val option = extra as ChatResponseOption
                // Without an onAction the click is ignored.
                val listener = item.onAction ?: return
                listener(option, null)
            }

            else -> {
                val fragment = owner as LoginMethodSelectionFragment
                val authMethod = extra as AuthMethod
                val presenter = fragment.presenter
                val sessionPresenter = presenter as SessionPresenter
                val methods = AuthMethodManager.fiCodeAppMethods
                // The choice is saved through the session presenter's auth utilities before the
                // login view is told about it.
                sessionPresenter.authUtils.savePreferredMethod(authMethod, false)
                sessionPresenter.getLoginView().onLoginMethodSelected(authMethod, true)
            }
        }
    }
}
