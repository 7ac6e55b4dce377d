/*
 * Suspends to send an accessibility event from the chat row at position lastMessageCount, retrying
 * while that row is not laid out.
 */
package app.chat3

import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.delay

class ScrollAccessibilityCoroutine(private val owner: TextChatFragment) {

    suspend fun run() {
        delay(500)
        var attempts = 1
        while (true) {
            val manager = owner.binding?.recyclerView?.layoutManager as? LinearLayoutManager
            val view = manager?.findViewByPosition(owner.lastMessageCount)
            if (view != null) {
                view.sendAccessibilityEvent(8)
                return
            }
            // Checks at most 9 times, each after a 500 ms delay, so it gives up after about 4.5
            // seconds.
            attempts++
            if (attempts >= 10) return
            delay(500)
        }
    }
}
