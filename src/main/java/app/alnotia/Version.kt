/*
 * Represents a dotted version of up to four numeric parts, or a wildcard, built from free-form
 * text by Parser.parse. Parsing reduces the input to digits and separators, keeps the leading
 * major.minor[.patch[.build]] match and fills any missing parts with zero. compareTo orders the
 * parts from major down to build, and equals relies on compareTo, so a wildcard equals every
 * version. AlnoTia.allows depends on this ordering and catches the IllegalArgumentException that
 * parse throws on unusable input.
 */
package app.alnotia

import app.session2.Preconditions

internal class Version(
    internal val major: Int = 0,
    internal val minor: Int = 0,
    internal val patch: Int = 0,
    private val build: Int = 0,
    private val wildcard: Boolean = false): Comparable<Version?> {

    // A missing version sorts lowest; a wildcard on either side matches any version
    override fun compareTo(other: Version?): Int {
        if (other == null) return 1
        if (wildcard || other.wildcard) return 0

        return when {
            // For parsed versions each part has at most six digits, so these subtractions stay
            // well inside Int range.
            major != other.major -> major - other.major
            minor != other.minor -> minor - other.minor
            patch != other.patch -> patch - other.patch
            build != other.build -> build - other.build
            else -> 0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        return compareTo(other as Version) == 0
    }

    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        result = 31 * result + build
        result = 31 * result + wildcard.hashCode()
        return result
    }

    override fun toString(): String {
        return if (wildcard) "*"
        else "$major.$minor.$patch.$build"
    }

    companion object Parser {
        fun parse(version: String): Version {
            Preconditions.assertNotNull(version, "version")
            require(version.isNotEmpty()) { "assertNonEmpty: version" }

            // Any input that starts with '*' becomes the wildcard no matter what follows, so
            // "*beta" parses as a wildcard.
            val cleanedVersionString = if (version.contains("^\\*".toRegex())) {
                "*"
            } else {
                // Keep only digits, separators and wildcards; the result is then
                // matched against the typical version format from its beginning.
                val allowed = "0123456789.-_*".toSet()
                val filteredVersion = version.filter { it in allowed }

                // Uniform the separators to dots
                val dottedVersion = filteredVersion.replace("[_-]".toRegex(), ".")
                val regex = "^\\d{1,4}\\.\\d{1,4}(?:\\.\\d{1,6})?(?:\\.\\d{1,6})?".toRegex()

                // Get the first found result
                val result = regex.findAll(dottedVersion).firstOrNull()?.value ?: ""
                result.also {
                    // Input without a leading digits-dot-digits pair, such as "abc", ".1.2" or
                    // "1.*", leaves an empty match and fails here with IllegalArgumentException.
                    require(it.isNotBlank()) { "assertThat: invalid version format" }
                }
            }

            // Check for wildcard
            if ("*".contentEquals(cleanedVersionString)) {
                return Version(wildcard = true)
            }

            // At most four version components
            val components = cleanedVersionString.split('.')
            var major = 0
            var minor = 0
            var patch = 0
            var build = 0
            // The regex allows at most four parts of at most six digits each, so every part parses
            // as an Int and no index above 3 occurs.
            for (i in components.indices) {
                val value = components[i].toIntOrNull() ?: 0
                when (i) {
                    0 -> {
                        major = value
                    }
                    1 -> {
                        minor = value
                    }
                    2 -> {
                        patch = value
                    }
                    3 -> {
                        build = value
                    }
                }
            }
            return Version(major, minor, patch, build)
        }
    }
}
