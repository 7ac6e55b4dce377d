/*
 * After an edit of a feedback comment field, saves the answer for this position into the adapter's
 * question form.
 */
package app.di7;

import android.text.Editable;

import app.ui6.SimpleTextWatcher;

import nb.features.feedback.FeedbackPagerAdapter;

public final class CommentTextWatcher extends SimpleTextWatcher {
    public final FeedbackPagerAdapter feedback;
    public final int position;

    public CommentTextWatcher(FeedbackPagerAdapter feedbackPagerAdapter, int i) {
        this.feedback = feedbackPagerAdapter;
        this.position = i;
    }

    /**
     * This runs after every text change, so the answer is saved on each edit rather than once when
     * the page is left.
     */
    @Override // app.ui6.SimpleTextWatcher, android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        FeedbackPagerAdapter feedbackPagerAdapter = this.feedback;
        feedbackPagerAdapter.saveAnswer(feedbackPagerAdapter.getQuestions(), this.position);
    }
}
