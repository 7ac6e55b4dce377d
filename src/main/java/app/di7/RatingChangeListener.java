/*
 * Saves the answer at this index on every change of a standard Android RatingBar. Unlike the NPS
 * listeners, it leaves the positive flag unchanged.
 */
package app.di7;

import android.widget.RatingBar;

import nb.features.feedback.FeedbackPagerAdapter;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final FeedbackPagerAdapter feedback;
    public final int index;

    public RatingChangeListener(FeedbackPagerAdapter feedbackPagerAdapter, int i) {
        this.feedback = feedbackPagerAdapter;
        this.index = i;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
        FeedbackPagerAdapter feedbackPagerAdapter = this.feedback;
        feedbackPagerAdapter.saveAnswer(feedbackPagerAdapter.getQuestions(), this.index);
    }
}
