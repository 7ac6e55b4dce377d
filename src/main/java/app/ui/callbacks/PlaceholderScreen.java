package app.ui.callbacks;

import compose.theme.ThemeKt;

public final class PlaceholderScreen {
    public static final void PlaceholderScreen(d1.i_2.a_2 modifier, Q0.i_2 composer, int i) {
        Q0.j_2 restarted = composer.g(-1442557132);
        int flags = (i | 6) & 3;
        // Content is drawn unless flags equal 2 and restarted.h() returns true.
        if (flags != 2 || !restarted.h()) {
            // The modifier is replaced before drawing, so ComposableSlot receives the replaced
            // value on this path.
            modifier = d1.i_2.a_2.a;
            ThemeKt.AppTheme(false, Y0.c_2.b(-252800674, new IncomeErrorContent(), restarted), restarted, 384);
        } else {
            restarted.E();
        }
        Q0.J0_2 scope = restarted.V();
        // When V() returns no scope, no ComposableSlot is stored.
        if (scope != null) {
            scope.d = new ComposableSlot(i, 0, modifier);
        }
    }
}
