/*
 * Repeats a call to B0_2.b with the saved dataSource, model and owner each time it is invoked with
 * a Composer.
 */
package app.functions

import F0.B0_2
import M0.k0_2
import modifier.i_2
import androidx.compose.runtime.Composer
import runtime.ComposeUtils
import androidx.compose.runtime.internal.ComposableLambda

internal class DelegatingRecomposeLambda(
    private val dataSource: i_2,
    private val model: k0_2,
    private val owner: ComposableLambda,
    // Not kept: recomposition always passes the fixed flags 385.
    changedBits: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int): Unit =
        B0_2.b(this.dataSource, this.model, this.owner, composer, ComposeUtils.updateChangedFlags(385))
}
