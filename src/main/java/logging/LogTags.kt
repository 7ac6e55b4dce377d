package logging

/** Tags of the app's own log lines, by the area that writes them. */
object LogTags {
    /** Tag of the navigation code (the router and the deep links). */
    @JvmStatic
    fun navigation(): String = "navigation"
}
