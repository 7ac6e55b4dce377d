package app.analytics2;

/**
 * Supplies strings used to identify a screen when tracking.
 */
public interface ScreenInfo {

    /**
     * @return important text on the screen
     */
    CharSequence getText2();

    /**
     * @return category which the screen pertains to.
     */
    String getCategory();

    /**
     * @return the path to be used for tracking
     */
    String getUrl();

}
