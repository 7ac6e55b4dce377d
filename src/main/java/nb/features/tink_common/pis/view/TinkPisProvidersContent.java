package nb.features.tink_common.pis.view;

import Q0.i_2;
import Q0.n0_2;

import app.payments.otherbanktransfer.ProviderSelectionKt;
import app.pis.PisProvidersState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

/**
 * Each invoke reads the current PisProvidersState and hands it to showProviderState together with
 * a selection callback bound to the fragment.
 */
public final class TinkPisProvidersContent implements Function2 {

    public final TinkPisProvidersFragment fragment;
    public final n0_2 providersState;

    public TinkPisProvidersContent(TinkPisProvidersFragment fragment, n0_2 providersState) {
        this.fragment = fragment;
        this.providersState = providersState;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        // The early exit needs both conditions: the low two bits of $changed must equal 2 (6
        // qualifies, since 6 & 3 = 2) and h() must return true. A value of 7 gives 3, so it always
        // falls through.
        if ((((Number) $changed).intValue() & 3) == 2 && ((i_2) $composer).h()) {
            ((i_2) $composer).E();
            return Unit.INSTANCE;
        }
        PisProvidersState state = (PisProvidersState) this.providersState.getValue();
        ((i_2) $composer).M(5004770);
        boolean y = ((i_2) $composer).y(this.fragment);
        Object obj = ((i_2) $composer).w();
        // The object returned by w() is reused. A new callback is built and passed to p only when
        // y reports the fragment or w() returns the a_2.a sentinel.
        if (y || obj == i_2.a_2.a) {
            obj = new DataProcessor(1, this.fragment, TinkPisProvidersFragment.class, "onProviderSelected", "onProviderSelected(Lnb/features/featurescommon/tink/PisProviderInfo;)V", 0);
            ((i_2) $composer).p(obj);
        }
        ((i_2) $composer).G();
        ProviderSelectionKt.showProviderState(state, (Function1) ((KFunction) obj), (i_2) $composer, 0);
        return Unit.INSTANCE;
    }
}
