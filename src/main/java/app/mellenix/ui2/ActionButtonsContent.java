/*
 * Captures a prompt state, a profile state and confirm and cancel callbacks, and on each invoke
 * renders MelleNixScreensKt.SettingsContent with them on the given Composer, returning Unit. The
 * changed argument passed to invoke is not read.
 */
package app.mellenix.ui2;

import app.enrolment.ProfileState;
import app.util.ComposeUtils;
import androidx.compose.runtime.Composer;
import settings.EnrolmentPromptState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionButtonsContent implements Function2 {
    public final EnrolmentPromptState state;
    public final ProfileState model;
    public final Function0 onConfirm;
    public final Function0 onCancel;

    public ActionButtonsContent(EnrolmentPromptState state, ProfileState model, Function0 onConfirm, Function0 onCancel, int changed) {
        this.state = state;
        this.model = model;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        EnrolmentPromptState state = this.state;
        ProfileState model = this.model;
        Function0 onConfirm = this.onConfirm;
        Function0 onCancel = this.onCancel;
        // The constructor's int is not kept, so updateChangedFlags always receives the constant 1
        // and SettingsContent gets the same flags on every call.
        int flags = ComposeUtils.updateChangedFlags(1);
        MelleNixScreensKt.SettingsContent(state, model, onConfirm, onCancel, ((Composer) composer), flags);
        return Unit.INSTANCE;
    }
}
