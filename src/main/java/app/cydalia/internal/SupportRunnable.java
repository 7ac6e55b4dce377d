package app.cydalia.internal;

import java.util.concurrent.atomic.AtomicBoolean;

import app.meeting.ui.OnlineMeetingFragment;
import com.cydalia.ncc.SnackbarBuilder;
import encoder.EncoderState;
import faq.model.common.uitoolkit.R;
import nb.features.support.view.FaqContentFragment;

// Runnable whose behaviour is chosen by type
public final class SupportRunnable implements Runnable {
    public final int type;
    public final Object target;

    public SupportRunnable(int i, Object target) {
        this.type = i;
        this.target = target;
    }

    @Override
    public final void run() {
        // Type 0 shows a no-call-permission snackbar, 1 sets a flag, 2 runs a callback, and
        // anything else hides the floating buttons.
        switch (type) {
            case 0:
                {
                    SnackbarBuilder snackbar = new SnackbarBuilder(((FaqContentFragment) target).rootView, 0);
                    snackbar.asError();
                    snackbar.setMessage(R.string.MySupport_CallCustomerService_Widget_NoCallPermission);
                    snackbar.show();
                    return;
                }
            case 1:
                ((AtomicBoolean) target).set(true);
                return;
            case 2:
                ((EncoderState.Callback) target).execute();
                return;
            default:
                // 4 is View.INVISIBLE
                ((OnlineMeetingFragment) target).floatingButtons.setVisibility(4);
                return;
        }
    }
}
