// Member of accountlist.MultiCallback merged in by R8 from CameraX internals (an AsyncFunction of the camera pipeline
// that completes a future through a CallbackToFutureAdapter resolver with its holder's camera state), moved out
// verbatim because it compiles only inside that library. MultiCallback implemented AsyncTransform for it; no app code
// uses it.
package accountlist

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera3.Heading
import app.insights.uncategorized.CallbackDispatcher
import app.results.AsyncTransform
import databinding.TopicListView
import util.concurrent.ListenableFuture

class MultiCallbackLibraryArms(@JvmField val kind: Int, @JvmField val owner: Any) : AsyncTransform {
    /**
     * The input is ignored. The owner must be a TopicListView.Holder, and the future completes
     * through a CallbackDispatcher built from the heading of the holder's parent.
     */
    override fun apply(input: Any?): ListenableFuture<*> {
        val view: TopicListView.Holder = owner as TopicListView.Holder
        val heading: Heading = view.parent.heading
        return CallbackToFutureAdapter.getFuture(CallbackDispatcher(16, heading))
    }
}
