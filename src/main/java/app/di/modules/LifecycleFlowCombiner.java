package app.di.modules;

import androidx.lifecycle.d0_2;

import app.cards4.CardCheckMapper;
import app.cards4.WalletCardViewModel;

import app.flow.CombinedFlow;
import app.flow.ConfigFlow;
import app.flow.FlowCollector;
import app.flow.StateFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class LifecycleFlowCombiner implements ConfigFlow {
    public final int kind;
    public final ConfigFlow flow;
    public final d0_2 lifecycleOwner;

    public LifecycleFlowCombiner(ConfigFlow flow, d0_2 viewModel, int i) {
        this.kind = i;
        this.flow = flow;
        this.lifecycleOwner = viewModel;
    }

    @Override // app.flow.ConfigFlow
    public final Object collect(FlowCollector downstream, Continuation frame) {
        // Kind 0 needs flow to be a CombinedFlow and lifecycleOwner a DisputeViewModel. Any other
        // kind needs a StateFlow and a WalletCardViewModel. A mismatch throws ClassCastException
        // when collect runs.
        switch (this.kind) {
            case 0:
                Object collect2 = ((CombinedFlow) this.flow).collect(new BooleanMappingCollector(downstream, (DisputeViewModel) this.lifecycleOwner), frame);
                // The suspension marker is returned unchanged so the caller resumes later. Unit is
                // returned only once collection has finished.
                if (collect2 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return collect2;
                }
                return Unit.INSTANCE;
            default:
                CardCheckMapper mapper = new CardCheckMapper(downstream, (WalletCardViewModel) this.lifecycleOwner);
                Object result = ((StateFlow) this.flow).flow.collect(mapper, frame);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                return Unit.INSTANCE;
        }
    }
}
