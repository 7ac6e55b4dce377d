package app.di.modules;

import androidx.lifecycle.d0_2;

import app.cards4.CardActivationFilter;
import app.cards4.WalletCardViewModel;

import app.flow.ConfigFlow;
import app.flow.FlowCollector;
import app.flow.MutableStateFlow2;
import app.flow.StateFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class LifecycleFlowMapper implements ConfigFlow {
    public final int kind;
    public final d0_2 lifecycleOwner;
    public final Object source;

    public LifecycleFlowMapper(Object obj, d0_2 viewModel, int i) {
        this.kind = i;
        this.source = obj;
        this.lifecycleOwner = viewModel;
    }

    @Override // app.flow.ConfigFlow
    public final Object collect(FlowCollector downstream, Continuation frame) {
        // Kind 0 needs source to be a MutableStateFlow2 and lifecycleOwner a DisputeViewModel. Any
        // other kind needs a StateFlow and a WalletCardViewModel. A mismatch throws
        // ClassCastException when collect runs.
        switch (this.kind) {
            case 0:
                Object collect2 = ((MutableStateFlow2) this.source).collect(new MappingFlowCollector(downstream, (DisputeViewModel) this.lifecycleOwner), frame);
                // The suspension marker is returned unchanged so the caller resumes later. Unit is
                // returned only once collection has finished.
                if (collect2 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return collect2;
                }
                return Unit.INSTANCE;
            default:
                CardActivationFilter filter = new CardActivationFilter(downstream, (WalletCardViewModel) this.lifecycleOwner);
                Object result = ((StateFlow) this.source).flow.collect(filter, frame);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                return Unit.INSTANCE;
        }
    }
}
