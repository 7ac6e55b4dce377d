package versioning

import app.compose.util.firstTwoSegments

/** The app version as the what's-new check stores it. */
object VersionFormatter {

    /** The major and minor parts of [version]: "4.25.1.4003251" gives "4.25". */
    @JvmStatic
    fun format(version: String): String = version.firstTwoSegments()
}
