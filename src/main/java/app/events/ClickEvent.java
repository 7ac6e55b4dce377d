package app.events;

/**
 * A click that a ClickListener is told of; carries no data.
 */
public final class ClickEvent {

    @Override
    public final String toString() {
        return "ClickEvent{}";
    }
}
