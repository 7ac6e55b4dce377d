/*
 * Serves two callbacks that read target differently. As an insets listener, it treats target as
 * MarginLayoutParams and sets the left and right margins to the system window inset plus the
 * stored base margins. Through e, it treats target as a SurfaceProcessor and submits a
 * ProcessingRequest built from the two ints and the completer.
 */
package app.listeners;

import app.ui.insets.OnApplyWindowInsetsListener;
import app.ui.insets.WindowInsetsCompat;

import app.dispatch3.CompleterCallback;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.search.SearchView;

import app.tasks.CallbackRunnable;
import app.tasks.ProcessingRequest;
import app.tasks.SurfaceProcessor;

public final class MarginInsetsListener implements OnApplyWindowInsetsListener, androidx.concurrent.futures.b_2.c_2 {
    public final Object target;
    public final int leftMargin;
    public final int rightMargin;

    public MarginInsetsListener(int leftMargin, int rightMargin, Object target) {
        this.target = target;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    @Override
    public final Object e(androidx.concurrent.futures.b_2.a_2 completer) {
        SurfaceProcessor processor = (SurfaceProcessor) target;
        processor.getClass();
        ProcessingRequest request = new ProcessingRequest(leftMargin, rightMargin, completer);
        processor.process(new CallbackRunnable(0, processor, request), new CompleterCallback(3, completer));
        return "DefaultSurfaceProcessor#snapshot";
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int i = SearchView.D;

        // The margins are rebuilt from the base values on every pass, so repeated insets never add
        // up: a 24-pixel left inset with leftMargin 16 gives 40.
        int left = windowInsetsCompat.getSystemWindowInsetLeft() + leftMargin;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) target;
        marginLayoutParams.leftMargin = left;
        marginLayoutParams.rightMargin = windowInsetsCompat.getSystemWindowInsetRight() + rightMargin;

        return windowInsetsCompat;
    }
}
