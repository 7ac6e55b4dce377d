/*
 * Immutable pair of a text label and an enabled flag.
 */
package app.filters;

public final class LabeledFlag {
    public final String text;
    public final boolean enabled;

    public LabeledFlag(String text, boolean enabled) {
        this.text = text;
        this.enabled = enabled;
    }
}
