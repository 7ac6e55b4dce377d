/*
 * Holds the tracker and pane listener that SplitPaneCollector reads; the emitter only acts when
 * paneListener is set.
 */
package ui.splitpane

import androidx.slidingpanelayout.widget.SlidingPaneLayout
import app.coroutine.Task
import app.dispatch4.ActionRouter
import java.util.concurrent.Executor

class SplitPaneController(val windowInfoTracker: ActionRouter, val executor: Executor) {
    var paneListener: SlidingPaneLayout.a? = null
    var layoutInfo: Task? = null
}
