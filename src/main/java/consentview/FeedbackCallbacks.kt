package consentview

import app.model.FeedbackForm

/**
 * What the feedback pages ask of the screen that hosts them (FeedbackPagerAdapter's callbacks):
 * page forward and back, close the feedback from its first page, and send the answered form.
 */
interface FeedbackCallbacks {

    /** Moves to the next question's page. */
    fun showNextPage()

    /** Moves back to the previous question's page. */
    fun showPreviousPage()

    /** Closes the feedback without sending it (back on the first page). */
    fun closeFeedback()

    /** Sends the answered [feedbackForm] (the send button on the last page). */
    fun submitFeedback(feedbackForm: FeedbackForm)
}
