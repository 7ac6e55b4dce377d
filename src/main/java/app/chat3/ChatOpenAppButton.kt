/*
 * Text chat option button with the open-app icon, whose button gets an accessibility role
 * description on every display-name change.
 */
package app.chat3

import app.ui.insets.AccessibilityUtils
import android.content.Context
import faq.model.common.uitoolkit.R
import nb.features.textchat.view.TextChatOptionButton

class ChatOpenAppButton(context: Context) : TextChatOptionButton(context) {

    init {
        setIcon(R.drawable.ic_open_app)
    }

    override fun setDisplayName(value: String) {
        super.setDisplayName(value)
        // Runs after super, so the label is set again whenever the name changes.
        AccessibilityUtils.setAccessibilityLabel(
            button,
            RoleDescriptionDelegate(resources.getString(com.cydalia.ncc.R.string.ncc_link))
        )
    }
}
