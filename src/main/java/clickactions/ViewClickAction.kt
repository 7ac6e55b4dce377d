package clickactions

import android.view.View
import androidx.fragment.app.Fragment
import app.clipboard.ClipboardHelper
import org.koin.android.ext.android.get

/**
 * Click action for ViewClickBinder; kind selects the action, target and view must be the types
 * that kind casts to.
 */
class ViewClickAction(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val view: View) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // "Go to messages": opens the customer's message inbox.
        2 -> (target as Fragment).get<ClipboardHelper>().openMessages(view.context)
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
