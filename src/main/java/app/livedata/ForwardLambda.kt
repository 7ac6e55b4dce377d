package app.livedata

import androidx.lifecycle.MutableLiveData

/**
 * Forwards each value it receives into the live data [target]. [kind] tags the call site (kind 3:
 * the grounds-of-dispute questionnaire mediator, fed from the saved questionnaire tree).
 */
class ForwardLambda(@JvmField val kind: Int, @JvmField val target: Any) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        (target as MutableLiveData<Any?>).value = value
    }
}
