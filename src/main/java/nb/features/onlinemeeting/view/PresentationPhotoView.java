/*
 * A zoomable presentation image view that keeps its zoom and pan across image swaps and turns taps
 * into meeting-screen actions. Every touch goes first to a GestureDetector whose TapListener
 * handles single and double taps, while PhotoView's own pinch and drag handling runs only when
 * fullScreen is set. Both tap handlers find the enclosing OnlineMeetingFragment and act through it
 * or its MeetingPresenter, depending on orientation.
 */
package nb.features.onlinemeeting.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;

import com.github.chrisbanes.photoview.PhotoView;

import meeting.MeetingPresenter;

import app.meeting.ui.MeetingView;
import app.meeting.ui.OnlineMeetingFragment;
import identity.PresentationClickListener;

public class PresentationPhotoView extends PhotoView {
    public final GestureDetector gestureDetector;
    /**
     * Scratch matrix shared by the three image setters, so no new Matrix is allocated on each
     * image change.
     */
    public final Matrix savedMatrix = new Matrix();

    public PresentationClickListener presentationClickListener;
    public boolean fullScreen;

    public PresentationPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PresentationPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        gestureDetector = new GestureDetector(getContext(), new TapListener());
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event, even the ones PhotoView never gets.
        gestureDetector.onTouchEvent(ev);

        // Outside full screen, zoom and pan gestures are dropped and only taps take effect.
        if (fullScreen) {
            super.dispatchTouchEvent(ev);
        }

        // Returning true keeps this view as the touch target for the whole gesture, whatever
        // fullScreen is.
        return true;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    // Keep the current zoom/pan state across image changes.
    @Override
    public void setImageDrawable(Drawable drawable) {
        // The matrix is read before the super call and reapplied after it, so a 2x zoom stays 2x
        // on the new image even if the setter resets it.
        getSuppMatrix(savedMatrix);
        super.setImageDrawable(drawable);
        setSuppMatrix(savedMatrix);
    }

    @Override
    public void setImageResource(int resId) {
        getSuppMatrix(savedMatrix);
        super.setImageResource(resId);
        setSuppMatrix(savedMatrix);
    }

    @Override
    public void setImageURI(Uri uri) {
        getSuppMatrix(savedMatrix);
        super.setImageURI(uri);
        setSuppMatrix(savedMatrix);
    }

    public void setPresentationClickListener(PresentationClickListener presentationClickListener) {
        this.presentationClickListener = presentationClickListener;
    }


    public final class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            // The view must sit in an OnlineMeetingFragment's layout, or the lookup throws here.
            OnlineMeetingFragment fragment = FragmentManager.findFragment(PresentationPhotoView.this);

            MeetingPresenter presenter = (MeetingPresenter) fragment.getPresenter();

            // In landscape a single tap reconnects; in portrait it toggles presenter.tooltipShown
            // and shows or hides the tooltip.
            if (fragment.isLandscape()) {
                presenter.getView().reconnect();
            } else {
                if (presenter.tooltipShown) {
                    presenter.tooltipShown = false;
                    presenter.getView().exitPresentationFullscreen();

                    // Runs 100 ms later on the Looper of the thread that created the Handler,
                    // which is the UI thread for touch callbacks.
                    // Then the tooltip (shown with showLoading) goes, once the layout has settled.
                    new Handler().postDelayed(() -> {
                        MeetingView view = presenter.getView();
                        // The view may be gone by the time the delayed action runs.
                        if (view != null) {
                            view.hideLoading();
                        }
                    }, 100L);
                } else {
                    presenter.tooltipShown = true;
                    presenter.getView().showLoading();
                }
            }

            // dispatchTouchEvent ignores what the detector returns, so this value has no effect.
            return false;
        }

        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            OnlineMeetingFragment fragment = FragmentManager.findFragment(PresentationPhotoView.this);

            // A double tap acts only in landscape, where it hides the controls over the fragment's
            // animation duration.
            if (fragment.isLandscape()) {
                fragment.hideControlsAnimated(fragment.getAnimationDuration());
            }

            return false;
        }
    }
}
