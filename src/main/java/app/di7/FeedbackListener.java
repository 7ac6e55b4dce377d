/*
 * Saves the answer for this index whenever the NPS rating changes, and sets the adapter's positive
 * flag from the new rating.
 */
package app.di7;

import nb.features.feedback.FeedbackPagerAdapter;
import nb.features.feedback.NpsRatingBar;

/**
 * NPS rating listener of the feedback page at index: feedback is the FeedbackPagerAdapter.
 */
public final class FeedbackListener implements NpsRatingBar.OnRatingChangeListener {
    public final Object feedback;
    public final int index;

    public FeedbackListener(int i, Object obj) {
        this.feedback = obj;
        this.index = i;
    }

    @Override
    public final void onRatingChanged(int i) {
        FeedbackPagerAdapter feedbackPagerAdapter = (FeedbackPagerAdapter) this.feedback;
        feedbackPagerAdapter.saveAnswer(feedbackPagerAdapter.getQuestions(), this.index);
        // Only ratings above 5 count as positive: a rating of 6 sets true, while 5 or lower sets
        // false.
        feedbackPagerAdapter.setPositive(i > 5);
    }
}
