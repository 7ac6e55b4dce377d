/*
 * Saves the answer at this position on each NPS rating change and sets the adapter's positive
 * flag.
 */
package app.di7;

import nb.features.feedback.FeedbackPagerAdapter;
import nb.features.feedback.NpsRatingBar;

public final class RatingBarListener implements NpsRatingBar.OnRatingChangeListener {
    public final FeedbackPagerAdapter feedback;
    public final int position;

    public RatingBarListener(FeedbackPagerAdapter feedbackPagerAdapter, int i) {
        this.feedback = feedbackPagerAdapter;
        this.position = i;
    }

    @Override
    public final void onRatingChanged(int i) {
        FeedbackPagerAdapter feedbackPagerAdapter = this.feedback;
        feedbackPagerAdapter.saveAnswer(feedbackPagerAdapter.getQuestions(), this.position);
        // A rating of 5 or below counts as negative, and 6 or above counts as positive.
        feedbackPagerAdapter.setPositive(i > 5);
    }
}
