package identity

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.cydalia.ncc.NccHeader
import com.cydalia.ncc.R

/**
 * Reads an NccHeader's title out as a header ("Header: <text>") to accessibility services.
 */
class AnswerType(private val header: NccHeader) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.contentDescription = header.context.getString(R.string.ncc_header, header.text.toString())
    }
}
