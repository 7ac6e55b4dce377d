/*
 * One-argument function reference that casts its argument to a String screen key and calls the
 * receiver presenter's openRecommendation with null and true.
 */
package app.insights

import kotlin.jvm.internal.AdaptedFunctionReference

class ScreenKeyFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        val screenKey = p0 as String
        (this.receiver as InsightsPresenter).openRecommendation(screenKey, null, true)
        return Unit
    }
}
