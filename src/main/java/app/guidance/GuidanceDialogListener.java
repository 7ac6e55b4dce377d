package app.guidance;

import Iq.e_2;

import app.actions.ScreenActionRunner;
import nb.features.guidance.GuidanceController;

public final class GuidanceDialogListener extends e_2.i_2 {

    public final GuidanceController guidance;
    public final ScreenActionRunner onDismiss;

    public GuidanceDialogListener(GuidanceController guidance, ScreenActionRunner onDismiss) {
        this.guidance = guidance;
        this.onDismiss = onDismiss;
    }

    @Override
    public final void c(e_2 p0, boolean p1) {
        if (p0 != null) {
            p0.b(false);
        }
        GuidanceController $this$onTargetClicked_u24lambda_u241 = this.guidance;
        $this$onTargetClicked_u24lambda_u241.currentPrompt = null;
    }

    @Override
    public final void a() {
        // Nothing to do here.
    }

    @Override
    public final void b(e_2 p0) {
        if (p0 != null) {
            p0.b(true);
        }
        GuidanceController $this$onTargetClicked_u24lambda_u241 = this.guidance;
        $this$onTargetClicked_u24lambda_u241.currentPrompt = null;
        // This runs after currentPrompt is cleared, so the runner never sees the prompt as
        // current.
        this.onDismiss.invoke();
    }
}
