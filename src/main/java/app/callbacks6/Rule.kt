/*
 * Base callback whose ordering, equality and hash depend only on its id. By default execute does
 * nothing and evaluate returns false.
 */
package app.callbacks6

abstract class Rule(private val id: String) : Callback, Comparable<Any?> {
    override fun execute() {
        //nothing to do
    }

    override fun evaluate(f: Facts): Boolean {
        return false
    }

    final override fun compareTo(other: Any?): Int {
        // A null other makes this rule compare greater (1). A non-Rule other throws
        // ClassCastException.
        val that = other as Rule?
            ?: return 1
        return id.compareTo(that.id)
    }

    final override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other == null -> false
        // Rules of different runtime classes are never equal, even when their ids match.
        javaClass != other.javaClass -> false
        else -> id.compareTo((other as Rule).id) == 0
    }

    @Suppress("MagicNumber")
    final override fun hashCode(): Int = 31 * id.hashCode() + 100

    override fun toString(): String {
        return StringBuilder().apply {
            append("{ id: ")
            append(id)
            append(", priority: ")
            // The priority printed is always the fixed 100.
            append(100)
            append(" }")
        }.toString()
    }
}
