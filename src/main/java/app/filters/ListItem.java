/*
 * Base of list rows, each giving a view type, its wrapped item and a date.
 */
package app.filters;

import java.time.LocalDateTime;

public abstract class ListItem<T> {
    public abstract int getViewType();

    public abstract T getItem();

    public abstract LocalDateTime getDate();
}
