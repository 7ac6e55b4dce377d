/*
 * Read-only view of a summary entry. Implementations supply every value, and nothing can be set
 * through this interface.
 */
package app.summary;

public interface SummaryItem {
    int getCount();

    int getIconRes();

    String getTitle();

    String getSubtitle();

    boolean isEnabled();

    boolean isVisible();
}
