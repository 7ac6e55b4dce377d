/*
 * Immutable holder for one int value set at construction.
 */
package app.model.holders;

public final class IntHolder {
    public final int value;

    public IntHolder(int i) {
        this.value = i;
    }
}
