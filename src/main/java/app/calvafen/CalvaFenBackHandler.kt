/*
 * While the fragment is at least STARTED, this class collects the app bar's uiStateHolder flow and
 * treats every emitted HomeActionState as a back press. Each press does one of three things: it
 * closes the view, it steps back in the web view's history, or it hands the press to the activity.
 */
package app.calvafen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.appbar.HomeActionState
import app.appbar.appBar
import kotlinx.coroutines.flow.FlowCollector
import nb.features.microwebapps.view.CalvaFenFragment

class CalvaFenBackHandler(private val fragment: CalvaFenFragment) {

    /**
     * This call suspends until the fragment's lifecycle is destroyed, so it must run in its own
     * coroutine. Each new STARTED period builds a fresh collector.
     */
    suspend fun start() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            BackPressCollector(fragment).collect()
        }
    }

    class BackPressCollector(private val fragment: CalvaFenFragment) {
        suspend fun collect() {
            fragment.appBar().uiStateHolder.collect(BackPressEmitter(fragment))
        }

        class BackPressEmitter(private val fragment: CalvaFenFragment) : FlowCollector<HomeActionState> {
            override suspend fun emit(value: HomeActionState) {
                // The emitted value is never read. When the "close_on_back" argument is absent, it
                // counts as false.
                if (fragment.isFullScreen || fragment.requireArguments().getBoolean("close_on_back", false)) {
                    fragment.closeView()
                } else {
                    var historySize: Int? = null
                    // Without a web view requireWebView throws IllegalStateException, historySize
                    // stays null and back falls through to the activity.
                    try {
                        historySize = fragment.requireWebView().copyBackForwardList().size
                    } catch (e: IllegalStateException) {
                    }
                    // With a history size of 1 there is only the current page, so the press goes
                    // to the activity. With a size of 3 after the first load, the web view goes
                    // back one page.
                    if (historySize != null && historySize > 1 && !fragment.isFirstLoad) {
                        fragment.requireWebView().goBack()
                    } else {
                        fragment.requireActivity().onBackPressed()
                    }
                }
            }
        }
    }
}
