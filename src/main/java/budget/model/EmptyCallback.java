/*
 * DetailItem implementation that declares no state or members of its own.
 */
package budget.model;

import adapter.DetailItem;

public final class EmptyCallback implements DetailItem {
    public EmptyCallback() {
    }
}
