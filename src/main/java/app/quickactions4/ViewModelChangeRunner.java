package app.quickactions4;

import app.quickactions.QuickAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ViewModelChangeRunner implements Function2 {
    public final d1.i_2 $modifier;
    public final int $changed;
    public final Function1 $onClick;
    public final QuickAction $quickAction;

    public ViewModelChangeRunner(d1.i_2 modifier, QuickAction quickAction, Function1 onClick, int changedFlags, int changed) {
        this.$modifier = modifier;
        this.$quickAction = quickAction;
        this.$onClick = onClick;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Q0.i_2 composer = (Q0.i_2) composerObject;
        d1.i_2 modifier = this.$modifier;
        QuickAction quickAction = this.$quickAction;
        Function1 onClick = this.$onClick;
        QuickActionButtonsKt.QuickActionButton(modifier, quickAction, onClick, composer, E5.b_2.j(1), this.$changed);
        return Unit.INSTANCE;
    }
}
