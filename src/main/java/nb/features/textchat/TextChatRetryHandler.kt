/*
 * Handles send failures for one AgentMessage held by a TextChatBackgroundService. Each error bumps
 * the service-wide retry count and notifies the entry. It then schedules the service's retry task
 * after a delay that grows with the count. A stopped service ignores errors entirely.
 */
package nb.features.textchat

import E8.b_2
import I8.e_2
import N8.h_2
import N8.s_2
import N8.t_2
import retry.RetryAction
import startchat.AgentMessage
import java.util.concurrent.TimeUnit

class TextChatRetryHandler<T>(private val service: TextChatBackgroundService,
                              private val entry: AgentMessage) : e_2<Throwable> {

    override fun accept(throwable: Throwable) {
        if (service.isStopped) {
            return
        }

        // The count lives on the service and is shared by every entry's handler, not kept per
        // entry.
        service.retryCount++

        // Give up on the entry after five failed attempts
        if (service.retryCount >= 5) {
            entry.failed = true

            service.entries.remove(entry)
            // After the reset the delay below becomes zero, so the fifth failure drops the entry
            // and still schedules an immediate retry.
            service.retryCount = 0
        }

        service.notifyEntry(entry, false, true)

        // Replace any pending retry with a new one, delayed 3 seconds per attempt
        val retryTask = service.retryTask
        val previous = retryTask.disposable
        if (previous != null) {
            J8.a_2.a(previous)
        }
        // For example, a count of 1 gives 3000 ms and a count of 4 gives 12000 ms.
        val delay = service.retryCount * 3000L
        val unit = TimeUnit.MILLISECONDS
        val timer = h_2.a.i(delay)
        val observable = t_2(timer).j(RetryAction(1, retryTask)).q(c9.a_2.b)
        retryTask.disposable = s_2(observable, b_2.a()).o()
    }

}
