/*
 * Adapts the explore-insurances link to a two-argument Compose callback: invoke casts the first
 * argument to a Composer and passes it with onExplore to
 * InsuranceListScreen.ExploreInsurancesLink.
 */
package app.insurance.ui;

import androidx.compose.runtime.Composer;
import app.util.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionComposable implements Function2 {
    public final Function0 onExplore;

    /**
     * The int argument is not stored.
     */
    public ActionComposable(int i, Function0 onExplore) {
        this.onExplore = onExplore;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        int flags = ComposeUtils.updateChangedFlags(1);
        InsuranceListScreen.ExploreInsurancesLink(onExplore, composer, flags);
        return Unit.INSTANCE;
    }
}
