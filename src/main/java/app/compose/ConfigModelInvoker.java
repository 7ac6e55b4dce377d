/*
 * Composable lambda that forwards its five captured values to InterestDetailsKt.InterestDetails,
 * in field order, each time Compose runs it. The Composer comes from the first invoke argument,
 * and the changed mask is a constant.
 */
package app.compose;

import app.deposit.Account;
import app.deposit.InterestDetail;
import androidx.compose.runtime.Composer;
import compose.util.ComposeUtils;
import nb.common.config.AppVariant;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda carrying an {@link AppVariant}, an {@link Account}, an {@link InterestDetail},
 * a flag and an action; it renders {@code InterestDetailsKt.InterestDetails}.
 */
public final class ConfigModelInvoker implements Function2 {

    public final AppVariant config;

    public final Account model;

    public final InterestDetail item;

    public final boolean enabled;

    public final Function0 action;

    /**
     * Argument order here matches the order invoke passes them on: variant, account, detail, flag,
     * then action.
     */
    public ConfigModelInvoker(AppVariant config, Account model, InterestDetail item, boolean enabled, Function0 action, int changedFlags) {
        this.config = config;
        this.model = model;
        this.item = item;
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Object invoke(Object compose, Object changedRaw) {
        Composer composer = (Composer) compose;
        Integer integer = (Integer) changedRaw;
        // The result of updateChangedFlags(1) is used whatever changedRaw holds, so the caller's
        // flags never reach InterestDetails.
        int changed = ComposeUtils.updateChangedFlags(1);
        InterestDetail item = this.item;
        boolean enabled = this.enabled;
        Function0 action = this.action;
        InterestDetailsKt.InterestDetails(config, model, item, enabled, action, composer, changed);
        return Unit.INSTANCE;
    }
}
