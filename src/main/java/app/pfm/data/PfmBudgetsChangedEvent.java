/*
 * An event carrying whether PFM budgets changed; its toString omits the flag.
 */
package app.pfm.data;

public final class PfmBudgetsChangedEvent {
    public final boolean changed;

    public PfmBudgetsChangedEvent(boolean changed) {
        this.changed = changed;
    }

    @Override
    public String toString() {
        return "PfmBudgetsChangedEvent{}";
    }
}
