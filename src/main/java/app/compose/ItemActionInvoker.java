/*
 * Composable lambda that renders RenewalViewKt.RenewalInfo with the captured account, flag and
 * action, using the Composer passed as the first invoke argument.
 */
package app.compose;

import app.deposit.Account;
import androidx.compose.runtime.Composer;
import compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda carrying an {@link Account}, a flag and an action; it renders
 * {@code RenewalViewKt.RenewalInfo}.
 */
public final class ItemActionInvoker implements Function2 {

    public final Account item;

    public final boolean enabled;

    public final Function0 action;

    /**
     * The three values are fixed for the lambda's life, so each recomposition renders the same
     * account, flag and action.
     */
    public ItemActionInvoker(Account item, boolean enabled, Function0 action, int changedFlags) {
        this.item = item;
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Object invoke(Object compose, Object changedRaw) {
        Composer composer = (Composer) compose;
        Integer integer = (Integer) changedRaw;
        // The mask passed on is the constant updateChangedFlags(1) and does not depend on
        // changedRaw.
        int changed = ComposeUtils.updateChangedFlags(1);
        boolean enabled = this.enabled;
        Function0 action = this.action;
        RenewalViewKt.RenewalInfo(item, enabled, action, composer, changed);
        return Unit.INSTANCE;
    }
}
