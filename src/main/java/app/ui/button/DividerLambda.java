package app.ui.button;

import compose.theme.Dimens;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-runs LandscapeButtonGroup with the captured modifier, state and content. Only these three
 * values reach the call.
 */
public final class DividerLambda implements Function2 {
    public final d1.i_2 modifier;
    public final ButtonAlignment state;
    public final Function2 content;
    public final int flags;

    public DividerLambda(d1.i_2 modifier, ButtonAlignment state, Function2 content, int flags) {
        float spacing = Dimens.spacing;
        this.modifier = modifier;
        this.state = state;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        Q0.i_2 composer = (Q0.i_2) rawComposer;
        ((Integer) rawChanged).intValue();
        // The stored flags value has its low bit forced on before j.
        int update = E5.b_2.j(this.flags | 1);
        float spacing = Dimens.spacing;
        ButtonGroupKt.LandscapeButtonGroup(this.modifier, this.state, this.content, composer, update);
        return Unit.INSTANCE;
    }
}
