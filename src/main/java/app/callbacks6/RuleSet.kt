/*
 * Iterable wrapper over a TreeSet of callbacks, so iteration follows the set's ordering.
 */
package app.callbacks6

import java.util.TreeSet

class RuleSet internal constructor() : Iterable<Callback> {
    /**
     * Must be assigned before iterator or toString is called; otherwise lateinit throws.
     */
    lateinit var rules: TreeSet<Callback>

    override fun iterator(): Iterator<Callback> {
        return rules.iterator()
    }

    /**
     * Elements are joined with commas inside brackets, using each callback's toString.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("[")
        for (i in rules.indices) {
            sb.append(rules.elementAt(i))
            if (i < rules.size - 1) {
                sb.append(",")
            }
        }
        sb.append("]")
        return sb.toString()
    }
}
