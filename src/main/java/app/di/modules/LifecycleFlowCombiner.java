/*
 * A cold Flow that pairs an upstream flow with a view model. Nothing runs until collect, which
 * wraps downstream in a fresh collector chosen by kind. Kind 0 uses BooleanMappingCollector with a
 * DisputeViewModel. Any other kind uses CardCheckMapper with a WalletCardViewModel, after adapting
 * downstream through LifecycleFlowMapper.asCollector. Each collect call builds a new wrapper, so
 * repeated collections share no collector state.
 */
package app.di.modules;

import androidx.lifecycle.ViewModel;

import app.cards4.CardCheckMapper;
import app.cards4.WalletCardViewModel;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class LifecycleFlowCombiner implements Flow {
    public final int kind;
    public final Flow flow;
    public final ViewModel lifecycleOwner;

    public LifecycleFlowCombiner(Flow flow, ViewModel viewModel, int i) {
        this.kind = i;
        this.flow = flow;
        this.lifecycleOwner = viewModel;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector downstream, Continuation frame) {
        // Kind 0 needs flow to carry PromoVisibility and lifecycleOwner a DisputeViewModel. Any other
        // kind needs a flow of CardState and a WalletCardViewModel. A mismatch throws ClassCastException
        // when collect runs.
        switch (this.kind) {
            case 0:
                Object collect2 = this.flow.collect(new BooleanMappingCollector(downstream, (DisputeViewModel) this.lifecycleOwner), frame);
                // Returning the suspension marker unchanged lets the caller resume later. Only a
                // collection that finished without suspending yields Unit here.
                if (collect2 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return collect2;
                }
                return Unit.INSTANCE;
            default:
                // asCollector hands back downstream itself when it already has the collector type
                // CardCheckMapper expects, and otherwise wraps it so each emit is forwarded.
                CardCheckMapper mapper = new CardCheckMapper(LifecycleFlowMapper.asCollector(downstream), (WalletCardViewModel) this.lifecycleOwner);
                Object result = this.flow.collect(mapper, frame);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                return Unit.INSTANCE;
        }
    }
}
