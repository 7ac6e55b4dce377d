package app.authentication;

import app.compose.core.SerializerUtils;
import app.savings.history.DetailedType;
import app.savings.history.InstrumentV2;
import app.buffer.SerializerWrapper;
import app.chart.OverviewViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EnumFactory implements Function0<Object> {
    public final int classId;

    public EnumFactory(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Case 4 makes a new wrapper on each call; case 5 returns a shared instance.
        switch (this.classId) {
            case 0:
                return SerializerUtils.createEnumSerializer("nb.features.authentication.model.AuthenticationStatus.Status", AuthStatus.AuthStatusCode.values());
            case 1:
                return Unit.INSTANCE;
            case 2:
                return SerializerUtils.createEnumSerializer("nb.features.savings_common.model.instruments.InstrumentDetailedType", DetailedType.values());
            case 4:
                return new SerializerWrapper(InstrumentV2.Companion.serializer());
            // Id 5. Id 3 and every id outside 0 to 5 were library arms (see EnumFactoryLibraryArms);
            // nothing builds them, so every id other than 0 to 4 lands here.
            default:
                return OverviewViewModel.Companion.getFACTORY();
        }
    }
}
