/*
 * Bottom navigation requests: every field except withAnimation is nullable and defaults to null,
 * and withAnimation defaults to true.
 */
package app.appbar

import app.ui6.TabItem

data class BottomNavState(
        val show: Boolean? = null,
        val withAnimation: Boolean = true,
        val keyboardVisible: Boolean? = null,
        val changeBottomNavTab: TabItem? = null,
        val changeToDefaultBottomNavTab: Boolean? = null,
        val navigateToBottomTabIndex: Int? = null
)
