package app.mellenix.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.foundation.layout.HorizontalAlignElement;
import app.di.modules.DisputeViewModel;
import app.ui.button.ButtonComposablesKt;
import app.ui.button.ButtonStyle;
import cards.CardType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import faq.model.common.uitoolkit.R;

/**
 * Draws the primary Agree button of the enrolment terms, the counterpart of DeclineButtonLambda,
 * and reuses one click handler for each state and onAccept pair. The click is tracked as
 * "enrol-click-to-pay-terms-agree" for the provider before the enrolment of [selectedCardPart]
 * starts.
 */
public final class AcceptButtonLambda implements Function2 {
    public final CardType selectedCardPart;
    public final DisputeViewModel.ProviderState state;
    public final Function0<Unit> onAccept;

    public AcceptButtonLambda(CardType selectedCardPart, DisputeViewModel.ProviderState state, Function0 onAccept) {
        this.selectedCardPart = selectedCardPart;
        this.state = state;
        this.onAccept = onAccept;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // As in DeclineButtonLambda: p2 = 2 skips drawing when the composer is skipping.
        if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ButtonStyle style = ButtonStyle.Primary;
            androidx.compose.ui.Alignment.Horizontal alignment = androidx.compose.ui.Alignment.Companion.getCenterHorizontally();
            HorizontalAlignElement element = new HorizontalAlignElement(alignment);
            String label = H0.p_2.f(R.string.Cards_MelleNix_Enrol_Terms_Agree_CTA, composer);
            composer.startReplaceGroup(-1633490747);
            DisputeViewModel.ProviderState currentState = state;
            boolean stateChanged = composer.changedInstance(currentState);
            Function0<Unit> currentOnAccept = onAccept;
            boolean changed = stateChanged | composer.changed(currentOnAccept);
            Object remembered = composer.rememberedValue();
            // Reuse the remembered click handler unless its inputs changed
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new MelleNixActionLambda(0, currentState.getId(), currentOnAccept);
                composer.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.endReplaceGroup();
            ButtonComposablesKt.Button(element, false, style, label, true, 0, false, 0.0F, onClick, composer, 24960, 226);
        }
        return Unit.INSTANCE;
    }
}
