package app.callbacks6

import java.util.TreeSet

class RuleSet internal constructor() : Iterable<Callback> {
    /**
     * Must be assigned before iteration or toString. The TreeSet keeps callbacks sorted by their
     * compareTo.
     */
    lateinit var conditions: TreeSet<Callback>

    override fun iterator(): Iterator<Callback> {
        return conditions.iterator()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("[")
        for (i in conditions.indices) {
            sb.append(conditions.elementAt(i))
            if (i < conditions.size - 1) {
                sb.append(",")
            }
        }
        sb.append("]")
        return sb.toString()
    }
}
