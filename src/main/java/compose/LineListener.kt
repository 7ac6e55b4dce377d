package compose

/** Told by [app.util2.AppUtils.seekLinesTo] about each line break it passes. */
fun interface LineListener {
    fun onLine()
}
