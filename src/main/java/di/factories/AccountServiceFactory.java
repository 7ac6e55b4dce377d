package di.factories;

import org.koin.core.scope.Scope;
import app.common.bus.RxBus;
import mellenix.MelleNixApi;
import mellenix.EnrolmentRepository;
import app.dispatch4.InsetsErrorHandler;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class AccountServiceFactory implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        // Builds a new EnrolmentRepository on every call, from MelleNixApi and RxBus resolved in
        // the scope. Arguments must be a Scope and ParametersHolder, or the casts throw.
        return new EnrolmentRepository((MelleNixApi) scope.get(InsetsErrorHandler.classOf(scope, "$this$factory", (ParametersHolder) obj2, "it", MelleNixApi.class), null, null), (RxBus) scope.get(Reflection.getOrCreateKotlinClass(RxBus.class), null, null));
    }
}
