/*
 * A Compose content lambda whose form depends on which constructor built it. The String
 * constructor sets kind 0 and draws NotificationText, and the CardPinViewModel constructor sets
 * kind 1 and draws the PIN screen's viewModelContent. Both pass the stored modifier companion as
 * style.
 */
package app.notifications3;

import androidx.compose.runtime.Composer;
import app.cards3.CardPinAuthenticationScreen;
import app.cards4.CardPinViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class ComposeTextLambda implements Function2 {
    
    public final int kind;
    public final androidx.compose.ui.Modifier.Companion style;
    public final Object target;
    
    /**
     * The int argument is ignored here, as it is in the String constructor.
     */
    public ComposeTextLambda(androidx.compose.ui.Modifier.Companion modifierCompanion, CardPinViewModel cardPinViewModel, int i) {
        this.kind = 1;
        this.style = modifierCompanion;
        this.target = cardPinViewModel;
    }
    
    public ComposeTextLambda(String str, androidx.compose.ui.Modifier.Companion modifierCompanion, int i) {
        this.kind = 0;
        this.target = str;
        this.style = modifierCompanion;
    }
    
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                final int textChanged = ComposeUtils.updateChangedFlags(1);
                NotificationItems.NotificationText((String) this.target, this.style, composer, textChanged);
                return Unit.INSTANCE;
            default:
                final int pinChanged = ComposeUtils.updateChangedFlags(1);
                // Only this branch passes an extra argument after the changed flags: the literal
                // 0.
                CardPinAuthenticationScreen.INSTANCE.viewModelContent(this.style, (CardPinViewModel) this.target, composer, pinChanged, 0);
                return Unit.INSTANCE;
        }
    }
}
