// Arm of app.chat3.ChatResponseLambda merged in by R8 from kotlinx.coroutines' internal code (kind 1: SafeCollector's
// context check fold, over its internal collectContext and ScopeCoroutine.parentHandle), moved out verbatim because it
// compiles only inside that library; no app code builds kind 1.
package app.chat3

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

// For a non-Job key, the element must be the same instance as in collectContext. A
// match adds one, and a mismatch gives Int.MIN_VALUE.
fun chatResponseLambdaArm1(receiver: Any, p1: Any?, p2: Any?): Any? {
                val r = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val job = (receiver as SafeCollector<*>).collectContext[key]
                if (key !== Job.Key) {
                    return if (element !== job) {
                        Int.MIN_VALUE
                    } else {
                        r + 1
                    }
                }
                // For the Job key, scope coroutines between the emitting job and the collecting
                // job are skipped, so emissions from them still count.
                val prevJob = job as Job?
                var oldJob: Job? = element as Job

                // Walk up through scope coroutines until the collecting job or another job is reached
                while (oldJob != null) {
                    if (oldJob === prevJob) break
                    if (oldJob !is ScopeCoroutine<*>) break
                    oldJob = oldJob.parentHandle?.parent
                }

                // The emission must come from the collecting coroutine
                if (oldJob !== prevJob) {
                    throw IllegalStateException(
                        ("Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of " + oldJob + ", expected child of " + prevJob + ".\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                            .toString()
                    )
                }
                // With no Job in the collecting context both jobs are null here, and the count is
                // not increased.
                return if (prevJob != null) r + 1 else r
}
