/*
 * Composable content for card PIN authentication. It reads the current CardPinState and, only
 * while loading or signing, shows an ActionRow backed by a saveable StateHolder. It then always
 * draws the authentication content with a remembered action built around the view model. The
 * replace groups open and close in matching pairs on both branches, so the slot layout stays
 * aligned whether or not the row is shown.
 */
package app.cards3;

import app.actions.ThunkAction2;
import app.cards4.CardPinViewModel;
import app.ui.button.ActionRowKt;
import app.ui.button.StateHolder;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.saveable.SaverKt;
import app.di2.ServiceDefinitions2;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CardScreenContent implements Function2 {
    public final CardPinViewModel cardState;
    /**
     * Despite its name, this State holds a CardPinViewModel.CardPinState, and that value decides
     * whether the action row appears.
     */
    public final State enabled;

    public CardScreenContent(CardPinViewModel cardPinViewModel, State mutableState) {
        this.cardState = cardPinViewModel;
        this.enabled = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj0, Object obj2) {
        Object empty = Composer.Companion.getEmpty();
        int i = 1;
        Composer composer = (Composer) obj0;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            CardPinViewModel.CardPinState value = (CardPinViewModel.CardPinState) enabled.getValue();
            composer.startReplaceGroup(1766855023);
            // Only LoadingState and SigningState show the row; any other state, including null,
            // goes straight to the authentication content.
            if (value instanceof CardPinViewModel.CardPinState.LoadingState || value instanceof CardPinViewModel.CardPinState.SigningState) {
                composer.startReplaceGroup(-1352639701);
                boolean initial;
                // With the constant 0 this test is false, so initial is true; it is the only input
                // that keys the saved state.
                if ((0 & 2) != 0) {
                    initial = false;
                } else {
                    initial = true;
                }
                Object[] inputs = {initial};
                ServiceDefinitions2 save = new ServiceDefinitions2((byte) 0, 1);
                // Restoring builds a StateHolder with false first and the saved value second,
                // while ServiceDefinitions2 fills the save side of the Saver.
                Function1 restore = (Function1<Boolean, StateHolder>) restored -> new StateHolder(false, restored);
                Saver defaultSaver = SaverKt.autoSaver();
                Saver saver = SaverKt.Saver(save, restore);
                composer.startReplaceGroup(-1633490746);
                // With the constant 0x36 the first half is 0, since 0x36 & 6 is 6 and not 4. The
                // second half is also 0, since 0x36 & 0x30 is 48 and not 32. So the factory is
                // created only when the slot is empty.
                int changed = ((0x36 & 0xe ^ 6) > 4 && composer.changed(false) || (0x36 & 6) == 4 ? 1 : 0)
                        | (((0x36 & 0x70 ^ 0x30) <= 32 || !composer.changed(initial)) && (0x36 & 0x30) != 32 ? 0 : i);
                Object remembered = composer.rememberedValue();
                if (changed != 0 || remembered == empty) {
                    boolean initialValue = initial;
                    remembered = (Function0<StateHolder>) () -> new StateHolder(false, initialValue);
                    composer.updateRememberedValue(remembered);
                }
                Function0 init = (Function0) remembered;
                composer.endReplaceGroup();
                StateHolder state = (StateHolder) RememberSaveableKt.<StateHolder>rememberSaveable(inputs, (Saver<StateHolder, Object>) saver, (String) null, (Function0<StateHolder>) init, composer, 0, 4);
                composer.endReplaceGroup();
                ActionRowKt.ActionRow(null, state, null, false, null, composer, 0, 21);
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            final CardPinViewModel cardState = this.cardState;
            boolean zY = composer.changedInstance(cardState);
            Object objW = composer.rememberedValue();
            // The ThunkAction2 is rebuilt only when the view model instance changes or the slot is
            // empty, so authenticationContent gets the same action across recompositions.
            if (zY || objW == empty) {
                objW = new ThunkAction2(11, cardState);
                composer.updateRememberedValue(objW);
            }
            Function0 onAuthenticate = (Function0) objW;
            composer.endReplaceGroup();
            CardPinAuthenticationScreen.INSTANCE.authenticationContent(Modifier.Companion, onAuthenticate, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
