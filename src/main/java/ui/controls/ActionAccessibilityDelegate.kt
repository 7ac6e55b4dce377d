package ui.controls

import A2.a_2
import B2.l_2
import android.view.View

class ActionAccessibilityDelegate : a_2() {

    override fun d(host: View, info: l_2) {
        a_5.onInitializeAccessibilityNodeInfo(host, info.a)

        // remove these two actions from the node
        info.h(l_2.a_2.g)
        info.h(l_2.a_2.h)
        info.m(false)
        // remove long click
        info.a.isLongClickable = false
    }
}
