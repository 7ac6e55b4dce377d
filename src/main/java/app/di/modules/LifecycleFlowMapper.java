package app.di.modules;

import androidx.lifecycle.ViewModel;

import app.cards4.CardActivationFilter;
import app.cards4.WalletCardViewModel;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class LifecycleFlowMapper implements Flow {
    public final int kind;
    public final ViewModel lifecycleOwner;
    public final Object source;

    public LifecycleFlowMapper(Object obj, ViewModel viewModel, int i) {
        this.kind = i;
        this.source = obj;
        this.lifecycleOwner = viewModel;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector downstream, Continuation frame) {
        // Kind 0 needs source to be a Flow of CardSelection and lifecycleOwner a DisputeViewModel. Any
        // other kind needs a flow of CardState and a WalletCardViewModel. A mismatch throws
        // ClassCastException when collect runs.
        switch (this.kind) {
            case 0:
                Object collect2 = ((Flow) this.source).collect(new MappingFlowCollector(downstream, (DisputeViewModel) this.lifecycleOwner), frame);
                // The suspension marker is returned unchanged so the caller resumes later. Unit is
                // returned only once collection has finished.
                if (collect2 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return collect2;
                }
                return Unit.INSTANCE;
            default:
                CardActivationFilter filter = new CardActivationFilter(asCollector(downstream), (WalletCardViewModel) this.lifecycleOwner);
                Object result = ((Flow) this.source).collect(filter, frame);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                return Unit.INSTANCE;
        }
    }

    /** The cards4 collectors take the minified collector type; any other collector is wrapped. */
    static j9.h_2 asCollector(FlowCollector downstream) {
        if (downstream instanceof j9.h_2) {
            return (j9.h_2) downstream;
        }
        return new j9.h_2() {
            @Override
            public Object emit(Object value, Continuation frame) {
                return downstream.emit(value, frame);
            }
        };
    }
}
