/*
 * Shows a close icon button only while the observed text is not blank and the enabled state holds
 * true; otherwise it emits nothing. A DeferredAction built around the text state is remembered
 * across recompositions and passed with the modifier chain to IconButton.render. Because both
 * states are read here, the button appears and disappears with their current values.
 */
package app.cards3;

import actions.DeferredAction;
import com.cydalia.ncc.R;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import compose.theme.Dimens;
import androidx.compose.ui.graphics.painter.Painter;
import material.IconButton;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PainterResources_androidKt;
import app.compose.text.ComposeStrings;
import androidx.compose.foundation.b_2;
import androidx.compose.foundation.layout.f_2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class CardClearButton implements Function2 {
    /**
     * Text state whose blank check decides whether the button appears; the remembered
     * DeferredAction is also built on this state.
     */
    public final MutableState<String> text;
    public final MutableState enabled;

    public CardClearButton(MutableState mutableState, MutableState mutableState2) {
        this.text = mutableState;
        this.enabled = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj0, Object obj2) {
        Composer composer = (Composer) obj0;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            State text = this.text;
            int i;
            // Blank means empty or whitespace only: text "  " gives 0 and no button, while text
            // "42" with enabled true gives 1. Unboxing the enabled value throws
            // NullPointerException if that state holds null.
            if (!StringsKt.isBlank((String) text.getValue()) && (Boolean) enabled.getValue()) {
                i = 1;
            } else {
                i = 0;
            }
            if (i == 1) {
                final Painter paintersPainterA = PainterResources_androidKt.painterResource(R.drawable.ncc_close, composer, 0);
                final String strF = ComposeStrings.stringResource(faq.model.common.uitoolkit.R.string.G_Clear, composer);
                final Modifier modifier = f_2.j(Modifier.Companion, Dimens.getIconSize());
                composer.startReplaceGroup(5004770);
                boolean changed = composer.changed(text);
                Object objW = composer.rememberedValue();
                // The action is rebuilt only when the text state object differs from last time or
                // the slot is still empty.
                if (changed || objW == Composer.Companion.getEmpty()) {
                    objW = new DeferredAction(6, text);
                    composer.updateRememberedValue(objW);
                }
                final Function0 function0 = (Function0) objW;
                composer.endReplaceGroup();
                IconButton.render(paintersPainterA, strF, b_2.c(modifier, false, null, null, function0, 7), 0L, composer, 0, 8);
            } else if (i != 0) {
                throw new NoWhenBranchMatchedException();
            }
        }
        return Unit.INSTANCE;
    }
}
