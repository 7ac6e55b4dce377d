package app.chat3

import androidx.compose.runtime.Composer
import app.disturbance.CategoryComposables
import app.chat.meeting.TextChatPresenter
import composeutil.ComposeFlags
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import nb.features.textchat.model.ChatResponseOption
import app.payments.accounts.ProductSubCategory

/**
 * One function class serves several callbacks. kind selects the branch and fixes what type
 * receiver must have.
 */
class ChatResponseLambda(
    private val kind: Int,
    @JvmField val receiver: Any,
) : Function2<Any?, Any?, Any?> {

    /**
     * changed is not used. Kind 2 takes the else branch.
     */
    constructor(subCategory: ProductSubCategory, changed: Int) : this(2, subCategory)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val option = p1 as ChatResponseOption
                val title = p2 as String?
                ((receiver as TextChatFragment).presenter as TextChatPresenter).handleOption(option, title)
                return Unit
            }

            // For a non-Job key, the element must be the same instance as in collectContext. A
            // match adds one, and a mismatch gives Int.MIN_VALUE.
            1 -> {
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

            else -> {
                // The incoming Int is ignored. Fixed flags built from 1 are passed on instead.
                val composer = p1 as Composer
                p2 as Int
                CategoryComposables.showSubCategoryLabel(
                    receiver as ProductSubCategory,
                    composer,
                    ComposeFlags.updateChangedFlags(1)
                )
                return Unit
            }
        }
    }
}
