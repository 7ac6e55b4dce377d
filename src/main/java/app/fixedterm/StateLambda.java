/*
 * Replays StepScreenKt.StepScreen for the captured FtdViewModel. invoke takes the Composer from
 * its first argument and fails on a non-Integer second one. It passes its own changed flags from
 * ComposeUtils.updateChangedFlags.
 */
package app.fixedterm;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ftd.FtdViewModel;

import androidx.compose.runtime.Composer;

import runtime.ComposeUtils;

public final class StateLambda implements Function2 {
    public final FtdViewModel stateHolder;

    public StateLambda(FtdViewModel stateHolder, int changed) {
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer)obj2).getClass();
        int changedFlags = ComposeUtils.updateChangedFlags(1);
        StepScreenKt.StepScreen(stateHolder, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
