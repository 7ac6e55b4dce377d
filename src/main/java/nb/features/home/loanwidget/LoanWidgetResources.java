package nb.features.home.loanwidget;

public final class LoanWidgetResources {
    /**
     * Holds no constants; the private constructor keeps it from being instantiated.
     */
    private LoanWidgetResources() {
    }

}
