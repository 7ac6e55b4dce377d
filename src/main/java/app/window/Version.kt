/*
 * A version with major, minor and patch numbers and an optional description. Versions are ordered
 * through a combined BigInteger, and Parser reads them from strings. The description appears in
 * toString but takes no part in equals, hashCode or ordering.
 */
package app.window

import java.math.BigInteger
import java.util.regex.Pattern

class Version(val description: String, val major: Int, val minor: Int, val patch: Int) : Comparable<Version> {

    /**
     * Packs the parts as major << 64 | minor << 32 | patch. For non-negative parts this means
     * comparison goes by major, then minor, then patch, so 1.2.3 sorts before 1.10.0 because 2 <
     * 10.
     */
    private val bigInteger: BigInteger by lazy {
        BigInteger.valueOf(major.toLong()).shiftLeft(32)
                .or(BigInteger.valueOf(minor.toLong())).shiftLeft(32)
                .or(BigInteger.valueOf(patch.toLong()))

    }

    override fun compareTo(other: Version): Int {
        return bigInteger.compareTo(other.bigInteger)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Version) {
            return false
        }
        return other.major == major &&
                other.minor == minor &&
                other.patch == patch
    }

    override fun hashCode(): Int {
        return ((527 + major) * 31 + minor) * 31 + patch
    }

    /**
     * Version 1.2.3 with description beta prints 1.2.3-beta, and a blank description adds nothing.
     */
    override fun toString(): String {
        val d = if (description.isNotBlank()) {
            "-$description"
        } else {
            ""
        }
        return "$major.$minor.$patch" + d
    }

    object Parser {

        @JvmStatic
        fun parse(s: String?): Version? {
            if (s.isNullOrBlank()) {
                return null
            }
            // Minor and patch are required, so "1.2" does not match and returns null. "1.2.3-rc.1"
            // gives major 1, minor 2, patch 3 and description rc.1.
            val p = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?")
            val m = p.matcher(s)
            return if (m.matches()) {
                val major = m.group(1)?.toInt() ?: return null
                val minor = m.group(2)?.toInt() ?: return null
                val patch = m.group(3)?.toInt() ?: return null
                val description = m.group(4) ?: ""
                Version(description, major, minor, patch)
            } else {
                null
            }
        }
    }

    companion object {
        /**
         * Version 0.1.0 with an empty description.
         */
        val MINOR_ONE = Version("", 0, 1, 0)
    }
}
