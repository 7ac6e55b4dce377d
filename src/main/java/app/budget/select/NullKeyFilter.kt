/*
 * A predicate that drops the group entry keyed by the literal string "NULL_KEY" and keeps every
 * other entry.
 */
package app.budget.select

import categories.SubItem
import func.throwing.ThrowingPredicate

internal object NullKeyFilter :
    ThrowingPredicate<Map.Entry<String, Collection<SubItem>>> {
    override fun test(entry: Map.Entry<String, Collection<SubItem>>) =
        entry.key != "NULL_KEY"
}
