/*
 * A SelectableItem with no state whose isEnabled always returns false; both constructors do
 * nothing, so every instance behaves the same.
 */
package app.payments.accounts;

import app.ui.accounts.SelectableItem;

public final class FalseAccountSwitch implements SelectableItem<Integer> {
    public FalseAccountSwitch() {
    }

    public FalseAccountSwitch(int i) {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
