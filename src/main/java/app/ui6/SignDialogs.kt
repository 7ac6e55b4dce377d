package app.ui6

/**
 * An activity that shows signing content: [FragmentCallbackRegistrar] keeps its window out of
 * screenshots and the recents preview.
 */
interface SignDialogs {

    /** Readies the window before it is made secure. */
    fun prepareSecureDisplay()
}
