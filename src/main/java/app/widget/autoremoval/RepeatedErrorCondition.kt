/*
 * Rule filter that passes when the facts hold at least three error dates for the widget's product
 * id, one of them being today's epoch day as a string.
 */
package app.widget.autoremoval

import app.callbacks6.Facts
import app.callbacks6.Filter2
import java.time.LocalDate

class RepeatedErrorCondition(private val widget: ProductCardWidget) : Filter2 {
    override fun matches(facts: Facts): Boolean {
        // A missing or non-Set entry makes this cast throw.
        val dates = facts.entries[widget.productId] as Set<String>
        return dates.size >= FAILURE_SAMPLES && dates.contains(LocalDate.now().toEpochDay().toString())
    }

    private companion object {
        private const val FAILURE_SAMPLES = 3
    }
}
