package app.analytics2;

/**
 * Provides textual (alphanumeric) data to be tracked for a clickable or background element on the screen.
 */
public interface Labeled {

    /**
     * @return label to be tracked, or null
     */
    String getLabel();

}
