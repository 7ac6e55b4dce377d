/*
 * Watches the window's layout info and pushes each folding feature into a sliding pane layout.
 * collectLayout wraps the tracker's layout-info source in BlockFlow and passes it through
 * WindowInfoFlow. There, WindowInfoFilter forwards only the first folding feature of each update.
 * SplitPaneEmitter collects the result, stores the feature on the layout held by the controller's
 * pane listener and relayouts it with an animated bounds transition. collectLayout suspends for as
 * long as the upstream keeps emitting.
 */
package ui.splitpane

import android.app.Activity
import android.view.animation.PathInterpolator
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.q_2
import app.common.flow.FlowExtensions
import app.flow.BlockFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
class SplitPaneCollector(val controller: SplitPaneController, val activity: Activity) {
    /** Collects layout for SplitPaneLayout using built-in WindowInfoTracker implementation */
    suspend fun collectLayout() {
        val windowLayoutInfo = BlockFlow<WindowLayoutInfo>(q_2(controller.windowInfoTracker, activity, null))
        FlowExtensions.wrap(WindowInfoFlow(windowLayoutInfo, controller))
            .collect(SplitPaneEmitter(controller))
    }

    class WindowInfoFlow(
        val upstream: Flow<WindowLayoutInfo>,
        val controller: SplitPaneController,
    ) : Flow<FoldingFeature> {
        class WindowInfoFilter(val downstream: FlowCollector<FoldingFeature>, val controller: SplitPaneController) : FlowCollector<WindowLayoutInfo> {
            override suspend fun emit(value: WindowLayoutInfo) {
                // Only the first folding feature of the window is used
                val layoutInfo = value.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
                // An update without any folding feature emits nothing, so the layout keeps the
                // last feature it was given.
                if (layoutInfo != null) {
                    downstream.emit(layoutInfo)
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<FoldingFeature>) {
            upstream.collect(WindowInfoFilter(collector, controller))
        }
    }

    class SplitPaneEmitter(val controller: SplitPaneController) : FlowCollector<FoldingFeature> {
        /** Folding changed. Update layout for SplitPaneLayout */
        override suspend fun emit(value: FoldingFeature) {
            // If no pane listener is registered, the feature is dropped.
            controller.paneListener?.let {
                val layout: SlidingPaneLayout = it.`this$0`
                layout.v = value

                // Update positions of panes with animation
                val transition: Transition = ChangeBounds().apply {
                    setDuration(300L)
                    setInterpolator(PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f))
                }
                // The transition must begin before requestLayout so that the bounds change it
                // records is animated.
                TransitionManager.beginDelayedTransition(layout, transition)
                layout.requestLayout()
            }
        }
    }
}
