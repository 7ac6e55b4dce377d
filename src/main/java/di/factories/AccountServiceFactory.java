package di.factories;

import org.koin.core.scope.Scope;
import app.common.bus.RxBus;
import mellenix.MelleNixApi;
import mellenix.EnrolmentRepository;
import app.dispatch4.InsetsErrorHandler;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class AccountServiceFactory implements Function2<Scope, ParametersHolder, EnrolmentRepository> {
    @Override // kotlin.jvm.functions.Function2
    public final EnrolmentRepository invoke(Scope scope, ParametersHolder obj2) {
        // Builds a new EnrolmentRepository on every call, from MelleNixApi and RxBus resolved in
        // the scope. The scope and parameters come typed from Koin.
        return new EnrolmentRepository((MelleNixApi) scope.get(InsetsErrorHandler.classOf(scope, "$this$factory", obj2, "it", MelleNixApi.class), null, null), (RxBus) scope.get(Reflection.getOrCreateKotlinClass(RxBus.class), null, null));
    }
}
