package app.cydalia.internal;

import java.util.concurrent.atomic.AtomicBoolean;

import app.meeting.ui.OnlineMeetingFragment;
import com.cydalia.ncc.SnackbarBuilder;
import faq.model.common.uitoolkit.R;
import nb.features.support.view.FaqContentFragment;
import android.view.View;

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
        // Type 0 shows a no-call-permission snackbar, 1 sets a flag, and anything else (2 is a
        // library arm, see SupportRunnableLibraryArms) hides the floating buttons.
        switch (type) {
            case 0:
                {
                    SnackbarBuilder snackbar = new SnackbarBuilder(((FaqContentFragment) target).getView(), 0);
                    snackbar.asError();
                    snackbar.setMessage(R.string.MySupport_CallCustomerService_Widget_NoCallPermission);
                    snackbar.show();
                    return;
                }
            case 1:
                ((AtomicBoolean) target).set(true);
                return;
            default:
                ((OnlineMeetingFragment) target).getButtonsContainer().setVisibility(View.INVISIBLE);
                return;
        }
    }
}
