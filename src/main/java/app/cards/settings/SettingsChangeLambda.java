package app.cards.settings;

import androidx.compose.runtime.Composer;
import app.flow2.BaseSearchOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class SettingsChangeLambda implements Function2 {
    public final Function1<Object, Unit> $onChange;
    public final BaseSearchOption $settings;

    public SettingsChangeLambda(BaseSearchOption settings, Function1<Object, Unit> onChange, int changed) {
        this.$settings = settings;
        this.$onChange = onChange;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The arguments must be an Composer and an Integer. Otherwise the casts throw, and a null
        // changed value throws on unboxing.
        invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The incoming changed value is ignored, and a value built from the constant 1 is passed
        // instead.
        SearchScreens.SearchResultItem(this.$settings, this.$onChange, composer, ComposeUtils.updateChangedFlags(1));
    }
}
