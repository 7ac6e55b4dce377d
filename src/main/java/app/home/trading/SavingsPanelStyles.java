package app.home.trading;

/**
 * SavingsPanelStyles — Composable lambda providers for panel slots.
 */
public final class SavingsPanelStyles {

    /**
     * Composable for the panel title slot.
     */
    public static final Y0.b_2 titleSlot;

    /**
     * Composable for the close icon slot.
     */
    public static final Y0.b_2 iconSlot;

    static {
        // Both slots are built once, at class initialisation. Each wraps a stateless singleton
        // lambda, so sharing them is harmless.
        TitleContent titleLambda = TitleContent.INSTANCE;
        titleSlot = new Y0.b_2(499088373, false, titleLambda);

        CloseIconContent iconLambda = CloseIconContent.INSTANCE;
        iconSlot = new Y0.b_2(-34947053, false, iconLambda);
    }
}
