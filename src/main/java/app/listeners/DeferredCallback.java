/*
 * Runs a deferred action chosen by kind: cancel a coroutine Job, report a string-resource error on
 * a HomeBranchFragment, push a CalvaFenFragment's web view insets, or release a WebRTC I420
 * buffer.
 */
package app.listeners;

import telrarix.HomeBranchFragment;

import kotlinx.coroutines.Job;

import faq.model.common.uitoolkit.R;
import nb.features.microwebapps.view.CalvaFenFragment;

import org.webrtc.VideoFrame;

/**
 * Shared Runnable: kind chooses the action, and target must match that branch's cast. (Kind 0, Material's
 * SearchView hiding its keyboard, is in DeferredCallbackLibraryArms.)
 */
public final class DeferredCallback implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                Job job2 = (Job) this.target;
                // A null Job is accepted and skipped; cancel(null) cancels without a specific
                // cause.
                if (job2 != null) {
                    job2.cancel(null);
                    return;
                }
                return;
            case 2:
                int i = R.string.MeetingAdmin_NoPhoneApp;
                HomeBranchFragment homeBranchFragment = (HomeBranchFragment) this.target;
                homeBranchFragment.reportError(i, null);
                return;
            case 3:
                CalvaFenFragment calvaFenFragment = (CalvaFenFragment) this.target;
                // The web view and the root view are both read when run executes, not when the
                // callback is created.
                calvaFenFragment.webViewUtil.reportInsets(calvaFenFragment.webView, calvaFenFragment.getRootView());
                return;
            // Any kind other than 1, 2 and 3 falls here and releases the target buffer, which
            // drops one reference.
            default:
                ((VideoFrame.I420Buffer) this.target).release();
        }
    }
}
