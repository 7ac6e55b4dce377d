package homescreen

import android.os.Bundle

/** Bundle helpers of the home screen. */
object BundleUtils {

    /**
     * True when both bundles hold the same keys with equal values; nested bundles are compared the
     * same way, and arrays by their contents.
     */
    @Suppress("DEPRECATION")
    fun areBundleEqual(first: Bundle?, second: Bundle?): Boolean {
        if (first === second) return true
        if (first == null || second == null) return false
        if (first.size() != second.size() || first.keySet() != second.keySet()) return false
        return first.keySet().all { key ->
            val a = first.get(key)
            val b = second.get(key)
            when {
                a is Bundle && b is Bundle -> areBundleEqual(a, b)
                a is Array<*> && b is Array<*> -> a.contentDeepEquals(b)
                a is IntArray && b is IntArray -> a.contentEquals(b)
                a is LongArray && b is LongArray -> a.contentEquals(b)
                a is BooleanArray && b is BooleanArray -> a.contentEquals(b)
                a is ByteArray && b is ByteArray -> a.contentEquals(b)
                a is CharArray && b is CharArray -> a.contentEquals(b)
                a is ShortArray && b is ShortArray -> a.contentEquals(b)
                a is FloatArray && b is FloatArray -> a.contentEquals(b)
                a is DoubleArray && b is DoubleArray -> a.contentEquals(b)
                else -> a == b
            }
        }
    }
}
