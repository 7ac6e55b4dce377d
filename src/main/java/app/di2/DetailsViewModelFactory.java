/*
 * Koin definition function that takes the Scope and the ParametersHolder and builds a new
 * LoanServicesFilter on each call. It resolves a LoansService, an ItemStore and an AppVariant from
 * the scope. The LoansService key comes from InsetsErrorHandler.classOf with the scope and
 * parameters, and the other two are looked up by Kotlin class alone.
 */
package app.di2;

import org.koin.core.scope.Scope;
import app.dispatch4.InsetsErrorHandler;
import app.loans3.LoansService;
import app.remoteconfig.ItemStore;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import nb.common.config.AppVariant;
import timeline.LoanServicesFilter;

public final class DetailsViewModelFactory implements Function2 {

    @Override
    public Object invoke(Object arg0, Object arg1) {
        Scope scope = (Scope) arg0;

        Object loansService = scope.get(InsetsErrorHandler.classOf(scope, "$this$factory", (ParametersHolder) arg1, "it",
                LoansService.class), null, null);
        Object itemStore = scope.get(Reflection.getOrCreateKotlinClass(ItemStore.class), null, null);
        AppVariant appVariant = (AppVariant) scope.get(Reflection.getOrCreateKotlinClass(AppVariant.class),
                null, null);
        ItemStore store = (ItemStore) itemStore;
        LoansService loans = (LoansService) loansService;

        return new LoanServicesFilter(loans, store, appVariant);
    }
}
