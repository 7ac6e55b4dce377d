/*
 * Has accessibility services read a view as a section header by replacing its content description
 * with a localized string formatted with the header text.
 */
package app.customerinfo.sheet

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import faq.model.common.uitoolkit.R

internal class SectionHeaderAccessibilityDelegate(
    private val context: Context,
    private val headerText: String
) : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(
        v: View,
        info: AccessibilityNodeInfo
    ) {
        // The super call runs first, so the default node fields are filled in before the
        // description overrides them.
        super.onInitializeAccessibilityNodeInfo(v, info)
        info.contentDescription =
            context.getString(R.string.Accessibility_SectionHeader, headerText)
    }
}
