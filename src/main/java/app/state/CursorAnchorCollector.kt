/*
 * Feeds the editor's cursor anchor info into the input method receiver. collectAnchors builds a
 * derived flow from computeCursorAnchorInfo, then passes each emitted value to
 * receiver.updateCursorAnchorInfo. The emitter is wrapped first in a forwarding collector and then
 * in a counting collector, and the call suspends for as long as collection runs.
 */
package app.state

import android.view.inputmethod.CursorAnchorInfo
import app.compose.core.ComposeUtils
import flowsupport.CollectorWrappers
import flowsupport.CountingCollector
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class CursorAnchorCollector(private val collector: EinvoiceUtils) {

    suspend fun collectAnchors() {
        val source = ComposeUtils.createDerivedFlow(AnchorInfoProvider(collector))
        val emitter = AnchorInfoEmitter(collector)
        val collectEmitter = CollectorWrappers.Forwarding(emitter)
        // Each call starts its own counter, so no count is shared between separate collections.
        val counter = Ref.IntRef()
        source.collect(CountingCollector(counter, collectEmitter))
    }

    private class AnchorInfoProvider(private val collector: EinvoiceUtils) : () -> CursorAnchorInfo? {
        override fun invoke(): CursorAnchorInfo? = collector.computeCursorAnchorInfo()
    }

    private class AnchorInfoEmitter(private val collector: EinvoiceUtils) : FlowCollector<CursorAnchorInfo> {
        override suspend fun emit(value: CursorAnchorInfo) {
            collector.receiver.updateCursorAnchorInfo(value)
        }
    }
}
