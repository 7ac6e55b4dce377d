/*
 * Read-only view of a shape's code, title, subtitle, count and enabled flag.
 */
package app.dispatch2;

public interface ShapeInfo {
    String getCode();

    int getCount();

    String getSubtitle();

    String getTitle();

    boolean isEnabled();
}
