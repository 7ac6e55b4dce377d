/*
 * Captures the arguments of a call to L_2.b and repeats that call when invoked with a Composer. It
 * holds the same values as ConfigurableRecomposeLambda except defaultBits, which L_2.b is not
 * given.
 */
package app.functions

import F0.J0_2
import F0.L_2
import N1.K_2
import N1.P_2
import N1.b_2
import modifier.i_2
import k1.v_2
import androidx.compose.runtime.Composer
import runtime.ComposeUtils

internal class ForwardingRecomposeLambda(
    private val configState: b_2,
    private val dataSource: i_2,
    private val layoutSpec: P_2,
    private val onUpdate: (K_2) -> Unit,
    private val mode: Int,
    private val enabled: Boolean,
    private val minCount: Int,
    private val maxCount: Int,
    private val labels: Map<String, J0_2>,
    private val theme: v_2,
    private val changedBits: Int,
) : (Composer, Int) -> Unit {
    /**
     * Only the saved changedBits decide the flags: ORing in 1 turns changedBits = 0 into 1 and
     * leaves an odd value such as 3 as it is.
     */
    override fun invoke(composer: Composer, changed: Int): Unit =
        L_2.b(
            this.configState,
            this.dataSource,
            this.layoutSpec,
            this.onUpdate,
            this.mode,
            this.enabled,
            this.minCount,
            this.maxCount,
            this.labels,
            this.theme,
            composer,
            ComposeUtils.updateChangedFlags(this.changedBits or 1),
        )
}
