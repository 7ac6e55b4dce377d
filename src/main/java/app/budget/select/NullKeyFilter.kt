package app.budget.select

import func.throwing.ThrowingPredicate

internal object NullKeyFilter :
    ThrowingPredicate<Map.Entry<String, List<app.tink.model.Category>>> {
    /**
     * Drops only the group keyed by the literal string NULL_KEY; all others pass.
     */
    override fun test(entry: Map.Entry<String, List<app.tink.model.Category>>) =
        entry.key != "NULL_KEY"
}
