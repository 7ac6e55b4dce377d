package di.factories;

import org.koin.core.scope.Scope;
import app.common.bus.RxBus;
import app.dispatch4.InsetsErrorHandler;
import mellenix.enrolment.EnrolmentApi;
import mellenix.enrolment.EnrolmentRepositoryImpl;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class ServiceFactory implements Function2<Scope, ParametersHolder, EnrolmentRepositoryImpl> {
    @Override // kotlin.jvm.functions.Function2
    public final EnrolmentRepositoryImpl invoke(Scope scope, ParametersHolder obj2) {
        // Builds a new EnrolmentRepositoryImpl on every call, from EnrolmentApi and RxBus resolved
        // in the scope. The scope and parameters come typed from Koin.
        return new EnrolmentRepositoryImpl((EnrolmentApi) scope.get(InsetsErrorHandler.classOf(scope, "$this$factory", obj2, "it", EnrolmentApi.class), null, null), (RxBus) scope.get(Reflection.getOrCreateKotlinClass(RxBus.class), null, null));
    }
}
