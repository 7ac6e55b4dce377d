package binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/ncc_slider_button.xml, written by hand. The layout is a merge that
 * NccSliderButton inflates into itself and binds view by view, so the root is the slider.
 */
public final class ConsentOutcome implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView failureText;
    public final ProgressBar progressIndicator;
    public final FrameLayout resultContainer;
    public final TextView successText;
    public final ImageView thumbImage;
    public final LinearLayout thumbLayout;
    public final TextView titleText;

    public ConsentOutcome(RelativeLayout rootView, TextView failureText, ProgressBar progressIndicator,
            FrameLayout resultContainer, TextView successText, ImageView thumbImage, LinearLayout thumbLayout,
            TextView titleText) {
        this.rootView = rootView;
        this.failureText = failureText;
        this.progressIndicator = progressIndicator;
        this.resultContainer = resultContainer;
        this.successText = successText;
        this.thumbImage = thumbImage;
        this.thumbLayout = thumbLayout;
        this.titleText = titleText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
