/*
 * Acts as one two-argument function that works in one of two ways, picked by kind. Kind 0, built
 * from a ContactInfoViewModel, sets the error on the item found for a field. Kind 1, built from
 * the Modifier companion, draws InstrumentListView's retry button into the given composer. Callers
 * must pass arguments of the types the chosen kind casts to, or a ClassCastException is thrown.
 */
package app.welleza.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import compose.util.ComposeUtils
import app.savings.ui2.InstrumentListView
import app.ui.callbacks3.ContactInfoField
import androidx.compose.ui.Modifier

internal class ContactInfoFieldUpdater private constructor(
    private val kind: Int,
    private val target: Any
) : Function2<Any?, Any?, Unit> {

    constructor(viewModel: ContactInfoViewModel) : this(0, viewModel)

    /**
     * unused is ignored and only the modifier is kept.
     */
    constructor(modifier: Modifier.Companion, unused: Int) : this(1, modifier)

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                // p1 must be a ContactInfoField and p2 an Int. When findItem returns null, nothing
                // changes.
                val field = p1 as ContactInfoField
                val error = p2 as Int
                (target as ContactInfoViewModel).findItem(field)?.let { item ->
                    item.error = error
                }
            }
            else -> {
                val composer = p1 as Composer
                val changed = ComposeUtils.updateChangedFlags(1)

                // Compiled, a composable lambda takes the composer and the changed flags. As in
                // InstrumentListView's own empty state, the button gets no retry action.
                val content: @Composable () -> Unit = {
                    InstrumentListView.showRetryButton(
                        target as Modifier.Companion
                    ) {}
                }
                @Suppress("UNCHECKED_CAST")
                (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
            }
        }
    }
}
