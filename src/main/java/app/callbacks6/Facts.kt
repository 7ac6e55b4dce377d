/*
 * Holds named facts in insertion order and lets callers iterate over them as map entries.
 */
package app.callbacks6

class Facts(original: Map<String, Any>) : Iterable<Map.Entry<String, Any>> {
    /**
     * The LinkedHashMap copy keeps the original's order, and later changes to the original map do
     * not reach it.
     */
    val entries = LinkedHashMap(original)

    override fun iterator(): Iterator<Map.Entry<String, Any>> {
        return entries.entries.iterator()
    }

    /**
     * For example, a=1 and b=2 print as "[{ a : 1 },{ b : 2 }]".
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("[")
        for (i in entries.entries.indices) {
            val e = entries.entries.elementAt(i)
            sb.append("{ " + e.key + " : " + e.value + " }")
            if (i < entries.entries.size - 1) {
                sb.append(",")
            }
        }
        sb.append("]")
        return sb.toString()
    }
}
