package app.callbacks6;

public interface Callback {
    boolean accepts(Facts facts);
    /**
     * Receives no facts; any state it needs must be held by the implementation.
     */
    void onChanged();
}
