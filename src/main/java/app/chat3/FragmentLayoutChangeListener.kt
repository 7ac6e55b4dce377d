package app.chat3

import android.view.View

/**
 * Keeps the chat list at its newest message when the list gets shorter (the keyboard opens), as
 * long as the user was at the bottom ([TextChatFragment.autoScroll], kept by RecyclerScrollListener).
 */
class FragmentLayoutChangeListener(private val owner: TextChatFragment) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (bottom < oldBottom && owner.autoScroll) {
            owner.scrollToBottom()
        }
    }
}
