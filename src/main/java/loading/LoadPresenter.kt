package loading

import mvp.BasePresenter

/**
 * A presenter whose screen runs several loads at once. [counter] counts the loads still running;
 * a failure shows the screen's error only when it is the last one running (FragmentCallbacks'
 * error consumer), so one failed part doesn't blank a screen the others still fill.
 */
open class LoadPresenter : BasePresenter<LoadView>() {
    val counter = LoadCounter()
}
