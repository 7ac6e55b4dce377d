package app.guidance;

import com.getkeepsafe.taptargetview.TapTargetView;

import kotlin.jvm.functions.Function0;
import nb.features.guidance.GuidanceController;

/**
 * The guidance overlay's listener: a tap on the highlighted target or a cancel removes the
 * overlay and forgets it as the current prompt; a target tap then runs onDismiss. Taps on the
 * outer circle do nothing.
 */
public final class GuidanceDialogListener extends TapTargetView.Listener {

    public final GuidanceController guidance;
    public final Function0<?> onDismiss;

    public GuidanceDialogListener(GuidanceController guidance, Function0<?> onDismiss) {
        this.guidance = guidance;
        this.onDismiss = onDismiss;
    }

    @Override
    public final void onTargetCancel(TapTargetView view) {
        if (view != null) {
            view.dismiss(false);
        }
        this.guidance.setCurrentPrompt(null);
    }

    @Override
    public final void onOuterCircleClick(TapTargetView view) {
        // Nothing to do here.
    }

    @Override
    public final void onTargetClick(TapTargetView view) {
        if (view != null) {
            view.dismiss(true);
        }
        this.guidance.setCurrentPrompt(null);
        // This runs after currentPrompt is cleared, so the runner never sees the prompt as
        // current.
        this.onDismiss.invoke();
    }
}
