package events

/** Posted on the RxBus when a micro web app page is opened from the search, with the page's full [url]. */
data class OpenMicroWebAppEvent(val url: String)
