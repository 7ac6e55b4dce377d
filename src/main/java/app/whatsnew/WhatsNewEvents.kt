package app.whatsnew

import app.analytics2.Analytics

/** Analytics events of the What's New pages. */
object WhatsNewEvents {
    /** The user moved on to the next What's New page with the next button. */
    @JvmStatic
    fun nextPage() {
        Analytics.trackButtonClick("whatsnew-next")
    }
}
