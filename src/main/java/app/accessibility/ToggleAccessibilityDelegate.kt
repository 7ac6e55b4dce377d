package app.accessibility

import A2.a_2
import B2.l_2
import android.view.View

class ToggleAccessibilityDelegate : a_2() {
  override fun d(host: View, info: l_2) {
    // Fills the default node info before the overrides below change it.
    a_5.onInitializeAccessibilityNodeInfo(host, info.a)
    info.h(l_2.a_2.g)
    info.m(false)
  }
}
