package app.savings.configuration;

public final class WidgetComposables {

    /**
     * Built once at class load and shared; it wraps the stateless BackArrowContent singleton.
     */
    public static final Y0.b_2 BACK_ARROW_STYLE = new Y0.b_2(751521326, false, BackArrowContent.INSTANCE);
}
