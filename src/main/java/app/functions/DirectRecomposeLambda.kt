/*
 * Stores the arguments of a call to L_2.d, including a name string, and repeats that call each
 * time it is invoked with a Composer. Unlike the variants that take a label map, it carries no
 * configState, labels or defaultBits.
 */
package app.functions

import F0.L_2
import N1.K_2
import N1.P_2
import modifier.i_2
import k1.v_2
import androidx.compose.runtime.Composer
import runtime.ComposeUtils

internal class DirectRecomposeLambda(
    private val name: String,
    private val dataSource: i_2,
    private val layoutSpec: P_2,
    private val onUpdate: (K_2) -> Unit,
    private val mode: Int,
    private val enabled: Boolean,
    private val minCount: Int,
    private val maxCount: Int,
    private val theme: v_2,
    private val changedBits: Int,
) : (Composer, Int) -> Unit {
    /**
     * Bit 0 is forced on in the saved flags, so changedBits = 4 is passed on as 5.
     */
    override fun invoke(composer: Composer, changed: Int): Unit =
        L_2.d(
            this.name,
            this.dataSource,
            this.layoutSpec,
            this.onUpdate,
            this.mode,
            this.enabled,
            this.minCount,
            this.maxCount,
            this.theme,
            composer,
            ComposeUtils.updateChangedFlags(this.changedBits or 1),
        )
}
