// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.base

import androidx.compose.ui.platform.c_2
import app.channels.ValueCursor
import app.runtime.PendingSet
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for a suspend function that keeps owner, store, node and label across suspensions;
 * on resume, invokeSuspend saves the result, sets the sign bit of label and passes itself back
 * into composeView.
 */
class ContinuationWrapper(
    val composeView: c_2,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var owner: c_2? = null
    var store: PendingSet? = null
    var node: ValueCursor? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return composeView.l(this)
    }
}
