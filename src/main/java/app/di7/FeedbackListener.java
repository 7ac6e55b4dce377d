package app.di7;

import android.hardware.camera2.TotalCaptureResult;

import camera.CapturePipeline;

import futures.AsyncTransform;

import nb.features.feedback.FeedbackPagerAdapter;
import nb.features.feedback.NpsRatingBar;

import util.concurrent.ListenableFuture;

/**
 * feedback is cast to a capture pipeline in apply and to a FeedbackPagerAdapter in
 * onRatingChanged, so each instance must be built with the type it is used through.
 */
public final class FeedbackListener implements NpsRatingBar.OnRatingChangeListener, AsyncTransform {
    public final Object feedback;
    public final int index;

    public FeedbackListener(int i, Object obj) {
        this.feedback = obj;
        this.index = i;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        TotalCaptureResult totalCaptureResult = (TotalCaptureResult) obj;
        CapturePipeline.Pipeline pipeline = (CapturePipeline.Pipeline) this.feedback;
        // A matching capture mode switches to the long wait before the result is handled.
        if (CapturePipeline.matchesCaptureMode(this.index, totalCaptureResult)) {
            pipeline.waitTime = CapturePipeline.Pipeline.LONG_WAIT_TIME;
        }
        return pipeline.resultHandler.handle(totalCaptureResult);
    }

    @Override
    public final void onRatingChanged(int i) {
        FeedbackPagerAdapter feedbackPagerAdapter = (FeedbackPagerAdapter) this.feedback;
        feedbackPagerAdapter.saveAnswer(feedbackPagerAdapter.questions, this.index);
        // Ratings above 5 count as positive; 5 and below do not.
        feedbackPagerAdapter.positive = i > 5;
    }
}
