/*
 * Composable lambda that, each time Compose runs it, forwards the stored variant, account and
 * action to InterestDetailsKt.InterestRateTabs along with the Composer it was given.
 */
package app.compose;

import app.deposit.Account;
import androidx.compose.runtime.Composer;
import compose.util.ComposeUtils;
import nb.common.config.AppVariant;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda carrying an {@link AppVariant}, an {@link Account} and an action; it renders
 * {@code InterestDetailsKt.InterestRateTabs}.
 */
public final class ConfigActionInvoker implements Function2 {

    public final AppVariant config;

    public final Account model;

    public final Function0 action;

    /**
     * The fields are set once and read in invoke, so every recomposition sees the values captured
     * here.
     */
    public ConfigActionInvoker(AppVariant config, Account model, Function0 action, int changedFlags) {
        this.config = config;
        this.model = model;
        this.action = action;
    }

    @Override
    public final Object invoke(Object compose, Object changedRaw) {
        Composer composer = (Composer) compose;
        Integer integer = (Integer) changedRaw;
        // The mask handed on is always the result of updateChangedFlags(1), so it does not depend
        // on the changedRaw value Compose passes in.
        int changed = ComposeUtils.updateChangedFlags(1);
        Account model = this.model;
        Function0 action = this.action;
        InterestDetailsKt.InterestRateTabs(config, model, action, composer, changed);
        return Unit.INSTANCE;
    }
}
