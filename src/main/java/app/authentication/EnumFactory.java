package app.authentication;

import app.compose.core.SerializerUtils;
import app.savings.history.DetailedType;
import app.savings.history.InstrumentV2;
import app.buffer.SerializerWrapper;
import app.chart.OverviewViewModel;
import entries.DefaultServiceEntry;
import locals.ProviderRegistry.Default;
import services.ServiceEntry;
import services.ServiceLoaders;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.sequences.SequencesKt;

public final class EnumFactory implements Function0<Object> {
    public final int classId;

    public EnumFactory(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Case 4 makes a new wrapper on each call; cases 3 and 5 return shared instances.
        switch (this.classId) {
            case 0:
                return SerializerUtils.createEnumSerializer("nb.features.authentication.model.AuthenticationStatus.Status", AuthStatus.AuthStatusCode.values());
            case 1:
                return Unit.INSTANCE;
            case 2:
                return SerializerUtils.createEnumSerializer("nb.features.savings_common.model.instruments.InstrumentDetailedType", DetailedType.values());
            case 3:
                return Default.INSTANCE;
            case 4:
                return new SerializerWrapper(InstrumentV2.Companion.serializer());
            case 5:
                return OverviewViewModel.FACTORY;
            // Covers every id other than 0 to 5, negatives too, and yields a loader over one
            // DefaultServiceEntry.
            default:
                Iterator iterator;
                try {
                    iterator = Arrays.asList(new ServiceEntry[]{new DefaultServiceEntry()}).iterator();
                } catch (Throwable e) {
                    throw new ServiceConfigurationError(e.getMessage(), e);
                }
                return ServiceLoaders.of(SequencesKt.toList(SequencesKt.asSequence(iterator)));
        }
    }
}
