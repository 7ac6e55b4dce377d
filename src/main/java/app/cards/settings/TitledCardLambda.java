/*
 * Recomposition callback that redraws SearchScreens.SearchPanel with a captured title,
 * CardSettingsData, RxBus and click callback. The untyped invoke casts its arguments to Composer
 * and Integer and hands them to the typed invoke.
 */
package app.cards.settings;

import androidx.compose.runtime.Composer;
import app.common.bus.RxBus;
import app.navigation5.CardSettingsData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class TitledCardLambda implements Function2 {
    public final CardSettingsData $cardData;
    public final RxBus $navigator;
    public final Function0<Unit> $onClick;
    public final String $title;

    /**
     * The trailing changed argument is not stored.
     */
    public TitledCardLambda(String title, CardSettingsData cardData, RxBus navigator, Function0<Unit> onClick, int changed) {
        this.$title = title;
        this.$cardData = cardData;
        this.$navigator = navigator;
        this.$onClick = onClick;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The arguments must be an Composer and an Integer. Otherwise the casts throw, and a null
        // changed value throws on unboxing.
        invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Arguments go to SearchPanel in constructor order, and the flags are always
        // updateChangedFlags(1) whatever changed holds.
        SearchScreens.SearchPanel(this.$title, this.$cardData, this.$navigator, this.$onClick, composer, ComposeUtils.updateChangedFlags(1));
    }
}
