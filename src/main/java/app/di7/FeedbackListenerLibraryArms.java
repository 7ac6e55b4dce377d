// Arm of app.di7.FeedbackListener merged in by R8 from CameraX's camera2 capture pipeline (an AsyncFunction over a
// TotalCaptureResult that switches the pipeline to its long wait time for a matching capture mode), moved out verbatim
// because it compiles only inside that library (camera.CapturePipeline and futures.AsyncTransform stand for its minified
// classes, which exist nowhere in the tree). No app code builds FeedbackListener over a capture pipeline: the app builds
// it only as the NPS bar's rating listener (FeedbackPagerAdapter).
package app.di7;

import android.hardware.camera2.TotalCaptureResult;

import camera.CapturePipeline;

import futures.AsyncTransform;

import util.concurrent.ListenableFuture;

final class FeedbackListenerLibraryArms implements AsyncTransform {
    public final Object feedback;
    public final int index;

    FeedbackListenerLibraryArms(int i, Object obj) {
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
}
