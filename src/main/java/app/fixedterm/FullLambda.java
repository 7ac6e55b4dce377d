/*
 * Captures every argument of FixedTermAccountDetailsKt.FixedTermAccountDetails, so the composable
 * can be replayed with the same values. These are the modifier, overview model, current input
 * text, account, focus request, optional limit and the value-change and clear callbacks. invoke
 * casts the first argument to the Composer. The cast makes a null or non-Integer second argument
 * fail, and that Integer is otherwise ignored. Fresh flags come from
 * ComposeUtils.updateChangedFlags.
 */
package app.fixedterm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import app.ftd.FtdOverview;
import app.payments.accounts.Product;

import androidx.compose.runtime.Composer;

import runtime.ComposeUtils;

public final class FullLambda implements Function2 {
    public final Modifier localModifier;
    public final FtdOverview model;
    public final String inputText;
    public final Product account;
    public final boolean requestFocus;
    /**
     * Boxed and passed through unchanged, so a null limit reaches the composable as null.
     */
    public final Integer limit;
    public final Function1 onValueChange;
    public final Function1 onClear;

    public FullLambda(Modifier localModifier, FtdOverview model, String inputText, Product account,
            boolean requestFocus, Integer limit, Function1 onValueChange, Function1 onClear, int changed) {
        this.localModifier = localModifier;
        this.model = model;
        this.inputText = inputText;
        this.account = account;
        this.requestFocus = requestFocus;
        this.limit = limit;
        this.onValueChange = onValueChange;
        this.onClear = onClear;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer)obj2).getClass();
        int changedFlags = ComposeUtils.updateChangedFlags(1);
        FixedTermAccountDetailsKt.FixedTermAccountDetails(localModifier, model, inputText, account, requestFocus, limit, onValueChange, onClear, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
