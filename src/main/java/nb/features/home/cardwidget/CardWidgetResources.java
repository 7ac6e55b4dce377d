package nb.features.home.cardwidget;

public final class CardWidgetResources {
    /**
     * Private constructor blocks instantiation; this holder declares no resource constants.
     */
    private CardWidgetResources() {
    }

}
