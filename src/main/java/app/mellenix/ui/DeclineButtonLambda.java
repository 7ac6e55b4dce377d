/*
 * Draws a centered, secondary-style Decline button for a provider state. Its click handler is a
 * MultiActionLambda of kind 0, built from the state and the decline callback. The handler is kept
 * in the composer's remembered slot and rebuilt only when either input changes or nothing has been
 * stored yet.
 */
package app.mellenix.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.foundation.layout.HorizontalAlignElement;
import app.di.modules.DisputeViewModel;
import app.ui.button.ButtonComposablesKt;
import app.ui.button.ButtonStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import faq.model.common.uitoolkit.R;

public final class DeclineButtonLambda implements Function2 {
    public final DisputeViewModel.ProviderState state;
    public final Function0<Unit> onDecline;

    public DeclineButtonLambda(DisputeViewModel.ProviderState state, Function0 onDecline) {
        this.state = state;
        this.onDecline = onDecline;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // p2 must be a Number. For example, p2 = 2 skips drawing when composer.getSkipping() returns true,
        // while p2 = 3 or 0 always draws.
        if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ButtonStyle style = ButtonStyle.Secondary;
            androidx.compose.ui.Alignment.Horizontal alignment = androidx.compose.ui.Alignment.Companion.getCenterHorizontally();
            // The element wraps the center alignment and becomes the button's modifier.
            HorizontalAlignElement element = new HorizontalAlignElement(alignment);
            String label = H0.p_2.f(R.string.G_Decline, composer);
            // Keep this call, its key and the matching composer.endReplaceGroup() together around the remembered
            // lookup.
            composer.startReplaceGroup(-1633490746);
            DisputeViewModel.ProviderState currentState = state;
            boolean stateChanged = composer.changedInstance(currentState);
            Function0<Unit> currentOnDecline = onDecline;
            // The non-short-circuit | makes composer.changed run for onDecline even when the state
            // already changed. Each changed call records its value in the composer, so skipping
            // one would shift the slots read on later passes.
            boolean changed = stateChanged | composer.changed(currentOnDecline);
            Object remembered = composer.rememberedValue();
            // Reuse the remembered click handler unless its inputs changed
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new MultiActionLambda(0, currentState, currentOnDecline);
                composer.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.endReplaceGroup();
            // onClick is the remembered handler, so a redraw with the same state and callback
            // reuses one lambda instance.
            ButtonComposablesKt.Button(element, false, style, label, true, 0, false, 0.0F, onClick, composer, 24960, 226);
        }
        return Unit.INSTANCE;
    }
}
