/*
 * Captures the full argument list of one of two screens and replays it as a Compose callback.
 * classId 0, set by the InsurancesState constructor, calls InsurancesScreenKt.InsurancesScreen.
 * Any other value, set by the SigningViewModel constructor, calls
 * AuthenticationScreenKt.AuthenticationScreen. The shared fields state, dependency and argument
 * are typed Object because their types differ by case. Since invoke casts them back per branch,
 * each field must keep the type its constructor stored.
 */
package app.insurance.ui;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.LifecycleOwner;

import app.compose4.AuthenticationScreenKt;
import app.util.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.signing.viewmodel.SigningViewModel;
import app.selnovik.insurance.InsuranceViewModel;

public final class ScreenInvoker implements Function2 {
    public final int classId;
    public final Object state;
    public final Function0 onBack;
    public final Function0 onAction;
    public final Function1 onChange;
    public final Function1 onSelect;
    public final Object dependency;
    public final Object argument;

    /**
     * classId 0 stores a Function0 in dependency and a String in argument; the trailing int is not
     * stored.
     */
    public ScreenInvoker(InsuranceViewModel.InsurancesState state, Function0 onBack, Function0 onAction, Function1 onChange, Function1 onSelect, Function0 dependency, String argument, int i) {
        this.classId = 0;
        this.state = state;
        this.onBack = onBack;
        this.onAction = onAction;
        this.onChange = onChange;
        this.onSelect = onSelect;
        this.dependency = dependency;
        this.argument = argument;
    }

    /**
     * classId 1 stores a LifecycleOwner in dependency and a Function1 in argument. Its parameter order
     * differs from the other constructor's, so take care when swapping calls. The trailing int is
     * not stored.
     */
    public ScreenInvoker(SigningViewModel state, LifecycleOwner dependency, Function1 onChange, Function0 onBack, Function1 onSelect, Function0 onAction, Function1 argument, int i) {
        this.classId = 1;
        this.state = state;
        this.dependency = dependency;
        this.onChange = onChange;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (classId) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    // The second callback argument must be a non-null Integer; its value is
                    // ignored, and in both branches the flags are derived from 1.
                    int flags = ComposeUtils.updateChangedFlags(1);
                    Function0 dependency = (Function0) this.dependency;
                    String argument = (String) this.argument;
                    // Arguments go out in this constructor's order, with dependency and argument
                    // last before the composer and flags.
                    InsurancesScreenKt.InsurancesScreen((InsuranceViewModel.InsurancesState) state, this.onBack, this.onAction, onChange, onSelect, dependency, argument, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    int flags = ComposeUtils.updateChangedFlags(1);
                    Function0 onAction = this.onAction;
                    Function1 argument = (Function1) this.argument;
                    // Arguments follow the second constructor's order, with dependency second,
                    // then the composer, the flags and a trailing 0.
                    AuthenticationScreenKt.AuthenticationScreen((SigningViewModel) state, (LifecycleOwner) this.dependency, onChange, this.onBack, onSelect, onAction, argument, composer, flags, 0);
                    return Unit.INSTANCE;
                }
        }
    }
}
