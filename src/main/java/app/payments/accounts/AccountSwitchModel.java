/*
 * Holds the state of a default-account switch row as a SelectableItem: a fixed title string
 * resource and public enabled, selected and visible flags that all start false.
 */
package app.payments.accounts;

import androidx.annotation.StringRes;

import faq.model.common.uitoolkit.R;

import app.ui.accounts.SelectableItem;

public final class AccountSwitchModel implements SelectableItem<Integer> {

    /**
     * Set once in the constructor, always to the default-account switch title.
     */
    @StringRes
    public final int titleResId;

    public boolean enabled;
    public boolean selected;
    public boolean visible;

    public AccountSwitchModel() {
        this(0);
    }

    public AccountSwitchModel(int i) {
        this.titleResId = R.string.Payments_DefaultAccount_Switch_Title;
        this.enabled = false;
        this.selected = false;
        this.visible = false;
    }

    /** The switch state, kept in {@link #enabled}. */
    public boolean getChecked() {
        return enabled;
    }

    public void setChecked(boolean checked) {
        this.enabled = checked;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

}
