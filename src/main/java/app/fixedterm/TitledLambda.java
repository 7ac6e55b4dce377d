/*
 * Replays InfoBanner.showInfoBanner with the captured modifier, title and index. invoke casts the
 * Composer and makes a null or non-Integer second argument fail. It computes the changed flags
 * itself instead of using that argument.
 */
package app.fixedterm;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

import runtime.ComposeUtils;

public final class TitledLambda implements Function2 {
    public final Modifier provider;
    public final String title;
    public final int index;

    public TitledLambda(Modifier provider, String title, int changed, int index) {
        this.provider = provider;
        this.title = title;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer)obj2).getClass();
        int changedFlags = ComposeUtils.updateChangedFlags(1);
        String title = this.title;
        int index = this.index;
        // Unlike the constructor, index goes last here, after the composer and the flags.
        InfoBanner.showInfoBanner(provider, title, composer, changedFlags, index);
        return Unit.INSTANCE;
    }
}
