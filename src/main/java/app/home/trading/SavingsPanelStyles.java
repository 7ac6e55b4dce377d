package app.home.trading;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * SavingsPanelStyles — Composable lambda providers for panel slots.
 */
public final class SavingsPanelStyles {

    /**
     * Composable for the panel title slot.
     */
    public static final ComposableLambda titleSlot;

    /**
     * Composable for the close icon slot.
     */
    public static final ComposableLambda iconSlot;

    static {
        // Both slots are built once, at class initialisation. Each wraps a stateless singleton
        // lambda, so sharing them is harmless.
        TitleContent titleLambda = TitleContent.INSTANCE;
        titleSlot = ComposableLambdaKt.composableLambdaInstance(499088373, false, titleLambda);

        CloseIconContent iconLambda = CloseIconContent.INSTANCE;
        iconSlot = ComposableLambdaKt.composableLambdaInstance(-34947053, false, iconLambda);
    }
}
