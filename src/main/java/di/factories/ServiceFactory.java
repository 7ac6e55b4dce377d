package di.factories;

import org.koin.core.scope.Scope;
import app.common.bus.RxBus;
import app.dispatch4.InsetsErrorHandler;
import mellenix.enrolment.EnrolmentApi;
import mellenix.enrolment.EnrolmentRepositoryImpl;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class ServiceFactory implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        // Builds a new EnrolmentRepositoryImpl on every call, from EnrolmentApi and RxBus resolved
        // in the scope. Arguments must be a Scope and ParametersHolder, or the casts throw.
        return new EnrolmentRepositoryImpl((EnrolmentApi) scope.get(InsetsErrorHandler.classOf(scope, "$this$factory", (ParametersHolder) obj2, "it", EnrolmentApi.class), null, null), (RxBus) scope.get(Reflection.getOrCreateKotlinClass(RxBus.class), null, null));
    }
}
