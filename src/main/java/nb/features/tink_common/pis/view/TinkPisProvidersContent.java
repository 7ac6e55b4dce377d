package nb.features.tink_common.pis.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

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
    public final MutableState providersState;

    public TinkPisProvidersContent(TinkPisProvidersFragment fragment, MutableState providersState) {
        this.fragment = fragment;
        this.providersState = providersState;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        // The early exit needs both conditions: the low two bits of $changed must equal 2 (6
        // qualifies, since 6 & 3 = 2) and getSkipping() must return true. A value of 7 gives 3, so
        // it always falls through.
        if ((((Number) $changed).intValue() & 3) == 2 && ((Composer) $composer).getSkipping()) {
            ((Composer) $composer).skipToGroupEnd();
            return Unit.INSTANCE;
        }
        PisProvidersState state = (PisProvidersState) this.providersState.getValue();
        ((Composer) $composer).startReplaceGroup(5004770);
        boolean y = ((Composer) $composer).changedInstance(this.fragment);
        Object obj = ((Composer) $composer).rememberedValue();
        // The object returned by rememberedValue() is reused. A new callback is built and passed to
        // updateRememberedValue() only when changedInstance reports the fragment or
        // rememberedValue() returns the empty marker.
        if (y || obj == Composer.Companion.getEmpty()) {
            obj = new DataProcessor(1, this.fragment, TinkPisProvidersFragment.class, "onProviderSelected", "onProviderSelected(Lnb/features/featurescommon/tink/PisProviderInfo;)V", 0);
            ((Composer) $composer).updateRememberedValue(obj);
        }
        ((Composer) $composer).endReplaceGroup();
        ProviderSelectionKt.showProviderState(state, (Function1) ((KFunction) obj), (Composer) $composer, 0);
        return Unit.INSTANCE;
    }
}
