/*
 * Contract for a displayable item: caption, title, subtitle, description and label texts, an
 * OfferCta status and an enabled flag.
 */
package app.display;

public interface Displayable {
    String getCaption();

    String getTitle();

    String getSubtitle();

    String getDescription();

    OfferCta getStatus();

    boolean isEnabled();

    String getLabel();
}
