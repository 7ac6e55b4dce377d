/*
 * Recomposition callback that forwards kind, two composable lambdas and two stored ints to
 * UserIdViews.ShowUserIdBaseView. The incoming changed argument is ignored, and the stored ints
 * supply the flags instead.
 */
package app.compose4;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;
import androidx.compose.runtime.internal.ComposableLambda;

public final class ModifierInvoker implements Function2 {
    public final int kind;
    public final ComposableLambda modifier;
    public final ComposableLambda viewModel;
    public final int navController;
    public final int $$changed;

    public ModifierInvoker(int kind, ComposableLambda modifier, ComposableLambda viewModel, int navController, int changed) {
        this.kind = kind;
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.navController = navController;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // The changed bits come from navController, not from $$changed, ORed with 1. For example,
        // a navController of 6 becomes 7 before conversion.
        int updateChangedFlags = ComposeUtils.updateChangedFlags(this.navController | 1);
        ComposableLambda composableLambda = this.viewModel;
        // $$changed is passed unchanged as the final defaults argument.
        int defaults = this.$$changed;
        // modifier is cast to Function2 and viewModel to Function3. If the objects passed in do
        // not implement those interfaces, the casts throw ClassCastException.
        UserIdViews.ShowUserIdBaseView(kind, (Function2) modifier, (kotlin.jvm.functions.Function3) composableLambda, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
