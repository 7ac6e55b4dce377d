package app.ui.touch

/**
 * A guidance prompt on screen, as the code that showed it keeps hold of it.
 */
interface PromptHandle {

    /** Removes the prompt; with [animated] it fades out, otherwise it goes at once. */
    fun dismiss(animated: Boolean)
}
